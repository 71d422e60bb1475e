/*
 * Takes a new password and its confirmation. Checking and sending are left to
 * EmailRegisterClickListener, which gets this activity together with its inputs and the extras
 * held in key, smsCode and type.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;

import app.listener.EmailRegistCloseListener;
import app.listener.EmailRegisterClickListener;

public class EmailRegistActivity extends BaseActivity {
    public EditText passwordInput;
    public EditText confirmInput;
    public TextView nextView;
    public String key = "";
    public String smsCode = "";
    public int type = 0;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492905);
        // getStringExtra returns null for a missing extra and overwrites the "" defaults; type
        // falls back to 0.
        this.key = getIntent().getStringExtra("key");
        this.smsCode = getIntent().getStringExtra("smsCode");
        this.type = getIntent().getIntExtra("type", 0);
        findViewById(R.id.back).setOnClickListener(new EmailRegistCloseListener(this));
        this.passwordInput = findViewById(2131296760);
        this.confirmInput = findViewById(2131296349);
        (this.nextView = findViewById(2131297118)).setOnClickListener(new EmailRegisterClickListener(this));
    }
}
