/*
 * Load-more for the sent list: it advances page by one and loads that page of links.
 */
package app.listener;

import com.dalbetix.activity.SendedActivity;

import i5.i_2;
import m5.b_2;

public class SendedLoadMoreCallback implements b_2 {
    private final SendedActivity activity;

    public SendedLoadMoreCallback(SendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 refreshlayout) {
        // Incremented first so loadLinks requests the next page.
        activity.page++;
        activity.loadLinks();
    }
}
