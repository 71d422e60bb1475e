/*
 * Advances the visitor list to its next page when the adapter asks for more items, then reloads
 * visitors using the activity's updated page counter.
 */
package app.listener;

import app.adapter.ItemListener;
import app.model.NotificationItem;
import com.dalbetix.activity.VisitorActivity;

public class VisitorNextPageListener implements ItemListener {
    public final VisitorActivity activity;

    public VisitorNextPageListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(NotificationItem item) {
        activity.visitorPage++;
        activity.loadVisitors();
    }
}
