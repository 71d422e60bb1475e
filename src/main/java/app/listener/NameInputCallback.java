/*
 * Writes the text returned by the date-select dialog into SetInformationActivity's nameView,
 * unchanged.
 */
package app.listener;

import com.dalbetix.activity.SetInformationActivity;

import app.dialog.DateSelectDialog;

public class NameInputCallback implements DateSelectDialog.DateSelectListener {

    private final SetInformationActivity activity;

    public NameInputCallback(SetInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDateSelected(String info) {
        activity.nameView.setText(info);
    }
}
