/*
 * Loads the next page of rank data when the adapter asks for more, by bumping the activity's page
 * counter before reloading.
 */
package app.listener;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dalbetix.activity.RankActivity;

public class VisitorFirstPageListener implements OnLoadMoreListener {
    public final RankActivity activity;

    public VisitorFirstPageListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout item) {
        activity.page++;
        activity.loadRankData();
    }
}
