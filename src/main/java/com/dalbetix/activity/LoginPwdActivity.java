/*
 * Shows the password login screen: it fills the masked field from the stored "password" preference
 * and enables login when the field holds more than one character. Back, forgot-password, text
 * changes and login taps are handed to listeners that receive this activity.
 */
package com.dalbetix.activity;

import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.widget.EditText;
import android.widget.TextView;

import com.dalbetix.R;
import com.dalbetix.base.BaseActivity;

import util.PrefsUtil;
import app.listener.LoginCodeClick;
import app.listener.LoginPwdClickListener;
import app.listener.LoginPwdTextWatcher;

public class LoginPwdActivity extends BaseActivity {
    public EditText passwordInput;
    public TextView loginButton;
    public TextView forgotPasswordButton;
    public static final int DEFAULT_MODE = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pwd_login);

        passwordInput = findViewById(R.id.password_input);
        loginButton = findViewById(R.id.login_btn);
        forgotPasswordButton = findViewById(R.id.forget_pwd);

        // The back view's id comes from the com.luck.picture.lib R class; mode 0 is the back
        // action and mode 1 below is login.
        findViewById(R.id.back).setOnClickListener(new LoginPwdClickListener(this, DEFAULT_MODE));
        forgotPasswordButton.setOnClickListener(new LoginCodeClick(this));

        PasswordTransformationMethod method = PasswordTransformationMethod.getInstance();

        passwordInput.setTransformationMethod(method);
        passwordInput.setText(PrefsUtil.get(this, "password", "").toString());
        // The length must exceed 1, so a stored two-character password enables the button but a
        // single character leaves it as the layout set it. The watcher added next handles later
        // edits.
        if (passwordInput.getText().toString().length() > 1) {
            loginButton.setEnabled(true);
        }
        passwordInput.addTextChangedListener(new LoginPwdTextWatcher(this));
        loginButton.setOnClickListener(new LoginPwdClickListener(this, 1));
    }
}
