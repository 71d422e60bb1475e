/*
 * Reloads the visit-me list from its first page when a refresh is requested, resetting the
 * activity's page counter to 1 before the load.
 */
package app.listener;

import app.adapter.ActionListener;
import app.model.NotificationItem;
import com.dalbetix.activity.VisitorActivity;

public class VisitorRefreshListener3 implements ActionListener {
    public final VisitorActivity activity;

    public VisitorRefreshListener3(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(NotificationItem item) {
        activity.visitMePage = 1;
        activity.loadVisitMe();
    }
}
