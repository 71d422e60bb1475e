/*
 * A list listener for a two-tab notification screen: a load-more request advances the page counter
 * of whichever tab is showing, then reloads that tab.
 */
package app.listener;

import com.dalbetix.activity.HudongActivity;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class HudongActivityCallback implements OnLoadMoreListener {
    public final HudongActivity activity;
    public HudongActivityCallback(HudongActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onLoadMore(RefreshLayout item) {
        // Load more behavior depends on current tab.
        if (activity.currentTab == 0) {
            // The counter is raised before the load call so that loadComments reads the next page.
            // Tab 0 is comments; any other tab value is treated as likes.
            activity.commentPage++;
            activity.loadComments();
        } else {
            activity.likePage++;
            activity.loadLikes();
        }
    }
}
