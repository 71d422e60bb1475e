/*
 * Load-more for the visitor list: it advances visitMePage by one and requests that page.
 */
package app.listener;

import com.dalbetix.activity.VisitorActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;

public class VisitorRefreshCallback implements OnLoadMoreListener {

    private final VisitorActivity activity;

    public VisitorRefreshCallback(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout refreshlayout) {
        // Incremented before the load so the request uses the new page.
        activity.visitMePage++;
        activity.loadVisitMe();
    }
}
