/*
 * Keeps the login button enabled only while the password field holds at least one character,
 * re-checking on every text change.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalbetix.activity.LoginPwdActivity;

public class LoginPwdTextWatcher implements TextWatcher {

    private final LoginPwdActivity activity;

    public LoginPwdTextWatcher(LoginPwdActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Reads the field directly, so deleting the last character gives length 0 and disables the
        // button.
        if (activity.passwordInput.getText().length() >= 1) {
            activity.loginButton.setEnabled(true);
        } else {
            activity.loginButton.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {}
}
