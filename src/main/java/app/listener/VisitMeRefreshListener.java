/*
 * Reloads the visit-me list from its first page when a refresh is requested, resetting the
 * activity's page counter to 1 before the load.
 */
package app.listener;

import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.dalbetix.activity.VisitorActivity;

public class VisitMeRefreshListener implements OnRefreshListener {
    public final VisitorActivity activity;

    public VisitMeRefreshListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout item) {
        activity.visitMePage = 1;
        activity.loadVisitMe();
    }
}
