package app.listener;

import com.dalbetix.activity.BlackActivity;

import app.callback.ItemListener;
import app.notification.NotificationItem;

public class BlackListListener implements ItemListener {
    private final BlackActivity activity;

    public BlackListListener(BlackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(NotificationItem item) {
        activity.pageNumber++;
        activity.loadBlackList();
    }
}
