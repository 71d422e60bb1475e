/*
 * Switches RankActivity to tab index 2: it sets dateScope to 2, resets paging to the first page,
 * updates the tab selection, then reloads the ranking.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.RankActivity;

public class RankTabClickListener implements View.OnClickListener {
    public final RankActivity activity;

    public RankTabClickListener(RankActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        activity.dateScope = 2;
        activity.page = 1;
        RankActivity.selectTab(activity, 2);
        activity.loadRankData();
    }
}
