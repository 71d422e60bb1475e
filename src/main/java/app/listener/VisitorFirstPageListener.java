/*
 * Loads the next page of rank data when the adapter asks for more, by bumping the activity's page
 * counter before reloading.
 */
package app.listener;

import app.adapter.ItemListener;
import app.model.NotificationItem;
import com.dalbetix.activity.RankActivity;

public class VisitorFirstPageListener implements ItemListener {
    public final RankActivity activity;

    public VisitorFirstPageListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(NotificationItem item) {
        activity.page++;
        activity.loadRankData();
    }
}
