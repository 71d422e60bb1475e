/*
 * Enables SetPasswordActivity's submit button only while the password field holds at least six
 * characters; the other two TextWatcher hooks do nothing.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalbetix.activity.SetPasswordActivity;

public class PasswordWatcher implements TextWatcher {
    private final SetPasswordActivity activity;

    public PasswordWatcher(SetPasswordActivity activity) {
        this.activity=activity;
    }


    @Override
    public void beforeTextChanged(CharSequence charSequence,int i,int i1,int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence,int i,int i1,int i2) {

        // The length comes from the field itself rather than from charSequence. onTextChanged
        // fires after the edit, so 5 characters disable the button and 6 enable it.
        int len=activity.passwordInput.getText().length();
        if (len>=6){
            activity.submitView.setEnabled(true);
        }else {
            activity.submitView.setEnabled(false);
        }

    }

    @Override
    public void afterTextChanged(Editable editable) {

    }
}
