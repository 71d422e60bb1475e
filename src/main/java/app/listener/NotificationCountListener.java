/*
 * Loads the next page of messages whenever the item count changes, by advancing the activity's
 * page counter before calling loadMessages.
 */
package app.listener;

import com.dalbetix.activity.NotificationActivity;
import i5.NotificationItem;
import m5.ItemListener;

public class NotificationCountListener implements ItemListener {
    public final NotificationActivity activity;

    public NotificationCountListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCountChanged(NotificationItem notificationItem) {
        activity.page++;
        activity.loadMessages();
    }
}
