package app.listener;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dalbetix.activity.NotificationActivity;

/**
 * Reacts to an action on a notification item. The item itself is ignored.
 */
public class NotificationRefreshListener implements OnRefreshListener {
    public final NotificationActivity activity;

    // Constructor
    public NotificationRefreshListener(NotificationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout item) {
        // The page is reset before loadMessages runs, so the reload always starts from page 1 and
        // does not continue from the last page.
        activity.page = 1;
        activity.loadMessages();
    }
}
