/*
 * Switches the rank screen to its first tab: dateScope becomes 0, paging resets to page 1, tab 0
 * is highlighted and the ranking reloads.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.RankActivity;

public class RankTabZeroClickListener implements View.OnClickListener{
    private final RankActivity activity;

    public RankTabZeroClickListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dateScope=0;
        // Reset before loading so the new scope starts from its first page.
        activity.page=1;
        RankActivity.selectTab(activity, 0);
        activity.loadRankData();
    }
}
