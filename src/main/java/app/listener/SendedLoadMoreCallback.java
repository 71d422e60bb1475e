/*
 * Load-more for the sent list: it advances page by one and loads that page of links.
 */
package app.listener;

import com.dalbetix.activity.SendedActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class SendedLoadMoreCallback implements OnLoadMoreListener {
    private final SendedActivity activity;

    public SendedLoadMoreCallback(SendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incremented first so loadLinks requests the next page.
        activity.page++;
        activity.loadLinks();
    }
}
