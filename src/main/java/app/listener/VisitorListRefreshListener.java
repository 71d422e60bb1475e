/*
 * On any action, reloads the visitor list from its first page, ignoring the NotificationItem
 * passed in.
 */
package app.listener;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.dalbetix.activity.VisitorActivity;

public class VisitorListRefreshListener implements OnRefreshListener {

    public final VisitorActivity activity;

    public VisitorListRefreshListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout action) {
        // The page is reset before loading, so the reload starts from page 1 and does not continue
        // from the last page.
        activity.visitorPage = 1;
        activity.loadVisitors();
    }
}
