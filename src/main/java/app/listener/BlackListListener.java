/*
 * Load-more handler for the block list: it bumps the activity's page counter, then asks the
 * activity to load that page, so the increment must come first.
 */
package app.listener;

import com.dalbetix.activity.BlackActivity;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;

public class BlackListListener implements OnLoadMoreListener {
    private final BlackActivity activity;

    public BlackListListener(BlackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadMore(RefreshLayout item) {
        activity.pageNumber++;
        activity.loadBlackList();
    }
}
