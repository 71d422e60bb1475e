/*
 * Enables the next button on the email screen only while the input holds at least six characters,
 * checked on every change.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalbetix.activity.EmailActivity;

public class EmailTextWatcher implements TextWatcher {
    private final EmailActivity activity;

    public EmailTextWatcher(EmailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
        // The field itself is read rather than arg0. Five characters keep the button disabled, and
        // six enable it.
        if (activity.emailInput.getText().length() >= 6) {
            activity.nextView.setEnabled(true);
        } else {
            activity.nextView.setEnabled(false);
        }
    }

    /**
     * Required by TextWatcher and left empty.
     */
    @Override
    public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {
    }

    @Override
    public void afterTextChanged(Editable arg0) {

    }
}
