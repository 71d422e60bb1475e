/*
 * Enables nextView whenever passwordInput holds at least one character and disables it when it is
 * empty, checked on each text change.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalbetix.activity.EmailPwdAcvitivy;

public class EmailPwdTextWatcher implements TextWatcher {
    
    public final EmailPwdAcvitivy activity;

    public EmailPwdTextWatcher(EmailPwdAcvitivy activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The length is read from passwordInput instead of s, so the result follows that field
        // whichever view fires the change.
        if (activity.passwordInput.getText().length() >= 1) {
            activity.nextView.setEnabled(true);
        } else {
            activity.nextView.setEnabled(false);
        }
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
