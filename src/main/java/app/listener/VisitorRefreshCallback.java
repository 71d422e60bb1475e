/*
 * Load-more for the visitor list: it advances visitMePage by one and requests that page.
 */
package app.listener;

import com.dalbetix.activity.VisitorActivity;

import i5.i_2;
import m5.b_2;

public class VisitorRefreshCallback implements b_2 {

    private final VisitorActivity activity;

    public VisitorRefreshCallback(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 refreshlayout) {
        // Incremented before the load so the request uses the new page.
        activity.visitMePage++;
        activity.loadVisitMe();
    }
}
