/*
 * Restarts the friends list from its first page when the refresh layout calls back, by setting
 * page to 1 before loadFriends runs.
 */
package app.listener;

import com.dalbetix.activity.FriendsActivity;

public class FriendsRefreshListener implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    private final FriendsActivity activity;

    public FriendsRefreshListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
        // 1. Reset the page index to 1
        activity.page = 1;
        // 2. Load the first page again
        activity.loadFriends();
    }
}
