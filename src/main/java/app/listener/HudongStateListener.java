/*
 * Reloads HudongActivity's current tab from its first page whenever a notification item's state
 * changes. Tab 0 resets commentPage and reloads comments; any other tab resets likePage and
 * reloads likes.
 */
package app.listener;

import com.dalbetix.activity.HudongActivity;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HudongStateListener implements OnRefreshListener {
    public final HudongActivity activity;

    public HudongStateListener(HudongActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout dataBean) {
        if (activity.currentTab == 0) {
            activity.commentPage = 1;
            activity.loadComments();
        } else {
            activity.likePage = 1;
            activity.loadLikes();
        }
    }
}
