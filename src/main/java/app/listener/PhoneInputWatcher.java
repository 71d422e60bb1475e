/*
 * Keeps PhoneInputActivity's next button enabled only while the phone field holds six or more
 * characters, checked again on every text change; the before and after hooks do nothing.
 */
package app.listener;

import android.text.Editable;
import android.text.TextWatcher;

import com.dalbetix.activity.PhoneInputActivity;

public class PhoneInputWatcher implements TextWatcher {
    private final PhoneInputActivity activity;

    public PhoneInputWatcher(PhoneInputActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // The field is read directly, so at 5 characters the button is disabled and at 6 it is
        // enabled.
        if (activity.phoneEdit.getText().length()>=6) {
            activity.nextButton.setEnabled(true);
        }else {
            activity.nextButton.setEnabled(false);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void afterTextChanged(Editable s) {

    }
}
