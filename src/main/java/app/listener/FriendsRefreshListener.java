/*
 * Restarts the friends list from its first page when the refresh layout calls back, by setting
 * pageIndex to 1 before loadFriends runs.
 */
package app.listener;

import com.dalbetix.activity.FriendsActivity;

public class FriendsRefreshListener implements m5.c_2 {
    private final FriendsActivity activity;

    public FriendsRefreshListener(FriendsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i5.i_2 refreshLayout) {
        // 1. Reset the page index to 1
        activity.pageIndex = 1;
        // 2. Load the first page again
        activity.loadFriends();
    }
}
