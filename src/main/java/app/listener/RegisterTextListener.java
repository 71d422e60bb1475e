/*
 * Writes the date string chosen in DateSelectDialog unchanged into RegisterActivity's submitText
 * view, so the text keeps the dialog's own format.
 */
package app.listener;

import app.dialog.DateSelectDialog;
import com.dalbetix.activity.RegisterActivity;

public class RegisterTextListener implements DateSelectDialog.DateSelectListener {

    private final RegisterActivity activity;

    public RegisterTextListener(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String date) {
        activity.submitText.setText(date);
    }
}
