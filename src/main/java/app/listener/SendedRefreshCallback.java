/*
 * Pull-to-refresh for the sent list: it resets page to 1 and reloads the links from the start.
 */
package app.listener;

import com.dalbetix.activity.SendedActivity;

import i5.i_2;
import m5.c_2;

public class SendedRefreshCallback implements c_2 {
    private final SendedActivity activity;

    public SendedRefreshCallback(SendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(i_2 refreshlayout) {
        // Must come before loadLinks so the request asks for the first page.
        activity.page=1;
        activity.loadLinks();
    }
}
