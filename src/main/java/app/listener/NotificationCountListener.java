/*
 * Loads the next page of messages whenever the item count changes, by advancing the activity's
 * page counter before calling loadMessages.
 */
package app.listener;

import com.dalbetix.activity.NotificationActivity;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class NotificationCountListener implements OnLoadMoreListener {
    public final NotificationActivity activity;

    public NotificationCountListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout notificationItem) {
        activity.page++;
        activity.loadMessages();
    }
}
