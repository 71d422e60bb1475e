/*
 * Shows a password entry screen whose layout depends on the "type" extra, read into mode with 0 as
 * the default. Typing is watched by PasswordWatcher, and submitting goes through ClickDispatcher
 * with action code 21.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.listener.PasswordWatcher;
import app.listener.SetPasswordBackListener;
import app.tasks.ClickDispatcher;

import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;

public class SetPasswordActivity extends BaseActivity {

    public static final int defaultCode = 0;
    public EditText passwordInput;

    public TextView submitView;

    /**
     * 0 unless the launching intent passes "type"; only 1 changes the layout.
     */
    public int mode = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);

        mode = getIntent().getIntExtra("type", 0);

        passwordInput = findViewById(R.id.code);
        submitView = findViewById(R.id.confirm);

        LinearLayout topLine = findViewById(R.id.top_line);

        // Mode 1 shows the top line; any other mode uses INVISIBLE, which hides it but keeps its
        // space in the layout.
        if (mode == 1) {
            topLine.setVisibility(View.VISIBLE);
        } else {
            topLine.setVisibility(View.INVISIBLE);
        }

        findViewById(R.id.back).setOnClickListener(new SetPasswordBackListener(this));
        passwordInput.addTextChangedListener(new PasswordWatcher(this));
        // Code 21 tells ClickDispatcher which action this click stands for.
        submitView.setOnClickListener(new ClickDispatcher(this,21));

        reportEvent("enterPasswordInput", "");
    }
}
