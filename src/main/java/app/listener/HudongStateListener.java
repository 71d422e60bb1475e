/*
 * Reloads HudongActivity's current tab from its first page whenever a notification item's state
 * changes. Tab 0 resets commentPage and reloads comments; any other tab resets likePage and
 * reloads likes.
 */
package app.listener;

import com.dalbetix.activity.HudongActivity;

import callback.ActionListener;
import model.NotificationItem;

public class HudongStateListener implements ActionListener {
    public final HudongActivity activity;

    public HudongStateListener(HudongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onHudongStateChanged(NotificationItem dataBean) {
        if (activity.currentTab == 0) {
            activity.commentPage = 1;
            activity.loadComments();
        } else {
            activity.likePage = 1;
            activity.loadLikes();
        }
    }
}
