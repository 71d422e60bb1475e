/*
 * On click opens the send-moment screen's picker dialog through activity.showPickerDialog and does
 * nothing else.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.SendMomentActivity;

public class SendMomentSubmitClickListener implements View.OnClickListener {
    private final SendMomentActivity activity;

    public SendMomentSubmitClickListener(SendMomentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showPickerDialog();
    }
}
