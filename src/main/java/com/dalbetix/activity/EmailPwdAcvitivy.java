/*
 * Asks for a password, masked and prefilled from preferences, before the next step. The back and
 * next views share EmailPwdClickListener and are told apart by the int 0 or 1. linkView gets
 * EmailPwdOpenListener and EmailPwdTextWatcher follows edits; all of them receive this activity.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;

import listener.EmailPwdClickListener;
import app.listener.EmailPwdOpenListener;
import app.listener.EmailPwdTextWatcher;

import util.PrefsUtil;

public class EmailPwdAcvitivy extends BaseActivity {
    public EditText passwordInput;
    public TextView nextView;
    public TextView linkView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(2131492904);
        this.passwordInput = findViewById(2131296760);
        this.nextView = findViewById(2131297118);
        this.linkView = findViewById(2131296920);
        findViewById(R.id.back).setOnClickListener(new EmailPwdClickListener(this, 0));
        this.linkView.setOnClickListener(new EmailPwdOpenListener(this));
        PasswordTransformationMethod instance = PasswordTransformationMethod.getInstance();
        this.passwordInput.setTransformationMethod(instance);
        this.passwordInput.setText(PrefsUtil.get(this, "password", "").toString());
        // A saved password of two or more characters enables next at once. A shorter one leaves
        // next in whatever state the layout gives it, because nothing here disables it.
        if (this.passwordInput.getText().toString().length() > 1) {
            this.nextView.setEnabled(true);
        }
        // Registered after setText, so the prefilled value does not fire the watcher.
        this.passwordInput.addTextChangedListener(new EmailPwdTextWatcher(this));
        this.nextView.setOnClickListener(new EmailPwdClickListener(this, 1));
    }
}
