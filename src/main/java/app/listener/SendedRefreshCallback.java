/*
 * Pull-to-refresh for the sent list: it resets page to 1 and reloads the links from the start.
 */
package app.listener;

import com.dalbetix.activity.SendedActivity;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SendedRefreshCallback implements OnRefreshListener {
    private final SendedActivity activity;

    public SendedRefreshCallback(SendedActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh(RefreshLayout refreshlayout) {
        // Must come before loadLinks so the request asks for the first page.
        activity.page=1;
        activity.loadLinks();
    }
}
