/*
 * On any action, reloads the visitor list from its first page, ignoring the NotificationItem
 * passed in.
 */
package app.listener;

import app.bean.NotificationItem;
import app.callback.ActionListener;
import com.dalbetix.activity.VisitorActivity;

public class VisitorRefreshListener2 implements ActionListener {

    public final VisitorActivity activity;

    public VisitorRefreshListener2(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAction(NotificationItem action) {
        // The page is reset before loading, so the reload starts from page 1 and does not continue
        // from the last page.
        activity.visitorPage = 1;
        activity.loadVisitors();
    }
}
