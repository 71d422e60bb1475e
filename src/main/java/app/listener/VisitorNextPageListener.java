/*
 * Advances the visitor list to its next page when the adapter asks for more items, then reloads
 * visitors using the activity's updated page counter.
 */
package app.listener;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dalbetix.activity.VisitorActivity;

public class VisitorNextPageListener implements OnLoadMoreListener {
    public final VisitorActivity activity;

    public VisitorNextPageListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout item) {
        activity.visitorPage++;
        activity.loadVisitors();
    }
}
