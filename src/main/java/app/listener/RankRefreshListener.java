/*
 * On a refresh action, sets RankActivity's page back to 1 and then calls loadRankData, so loading
 * restarts from the first page; the notification item is not read.
 */
package app.listener;

import com.dalbetix.activity.RankActivity;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class RankRefreshListener implements OnRefreshListener {
    public final RankActivity activity;
    public RankRefreshListener(RankActivity rankActivity) {
        this.activity = rankActivity;
    }

    @Override
    public void onRefresh(RefreshLayout notificationItem) {
        RankActivity rankActivity = this.activity;
        rankActivity.page = 1;
        rankActivity.loadRankData();
    }
}
