/*
 * Switches the rank screen to its second tab: dateScope becomes 1, the page resets to 1, tab 1 is
 * highlighted and the ranking reloads.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.RankActivity;

public class RankTabOneClickListener implements View.OnClickListener{
    private final RankActivity activity;

    public RankTabOneClickListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dateScope=1;
        // Reset before loading so the new scope starts from page one.
        activity.page=1;
        RankActivity.selectTab(activity, 1);
        activity.loadRankData();
    }
}
