/*
 * On click clears the moment's label to an empty string, hides the options layout and makes the
 * visibility text visible again.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.SendMomentActivity;

public class SendMomentResetClickListener implements View.OnClickListener {
    private final SendMomentActivity activity;

    public SendMomentResetClickListener(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.label = "";
        activity.resetButton.setVisibility(View.GONE);
        activity.visibilityText.setVisibility(View.VISIBLE);
    }
}
