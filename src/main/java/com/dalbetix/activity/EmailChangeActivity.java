/*
 * Shows the email passed in the "key" extra and asks the server to send a code to it as soon as
 * the screen is created. The code input gets focus at once, and EmailChangeTextWatcher follows
 * what is typed there. A loading dialog is stored in the inherited dialog field while
 * EmailChangeCallback, given this activity, handles the reply.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;

import java.util.ArrayList;

import api.ApiService;
import api.RetrofitClient;

import app.dialog.LoadingDialogManager;

import app.listener.EmailChangeCallback;
import app.listener.EmailChangeBackClickListener;
import listener.EmailChangeTextWatcher;

import okhttp3.FormBody;

public class EmailChangeActivity extends BaseActivity {
    public TextView emailView;
    public EditText codeInput;
    public String email;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492903);
        // getStringExtra gives null when the extra is absent, so both emailView and the request
        // depend on the caller passing "key".
        this.email = getIntent().getStringExtra("key");
        TextView view = findViewById(2131296453);
        this.emailView = findViewById(2131296455);
        this.codeInput = findViewById(2131296454);
        LinearLayout layout = findViewById(R.id.top_line);
        this.codeInput.requestFocus();
        getWindow().setSoftInputMode(5);
        this.emailView.setText(this.email);
        findViewById(R.id.back).setOnClickListener(new EmailChangeBackClickListener(this));
        this.codeInput.addTextChangedListener(new EmailChangeTextWatcher(this));
        // The event is reported before the request is made, so it is logged even if sending fails.
        reportEvent("entertVerificationCodeInput", "");
        this.dialog = LoadingDialogManager.getInstance().showLoading(this);
        String email = this.email;
        // The address goes under the name "email".
        FormBody formBody = new FormBody.Builder().add("email", email).build();
        // This runs every time the activity is created, so each creation sends another code
        // request.
        RetrofitClient.getInstance().create(ApiService.class).sendEmailCode(formBody).enqueue(new EmailChangeCallback(this));
    }
}
