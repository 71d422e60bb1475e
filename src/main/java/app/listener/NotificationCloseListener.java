/*
 * Closes the notification screen on click by finishing the activity passed in at construction.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.NotificationActivity;

public class NotificationCloseListener implements View.OnClickListener {
    public final NotificationActivity activity;

    public NotificationCloseListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
