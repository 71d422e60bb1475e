/*
 * Advances WorldFragment2's page by one and loads that page whenever its a method is called.
 */
package app.social;

public class FriendLoadMoreCallback implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final WorldFragment2 fragment;

    public FriendLoadMoreCallback(WorldFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout confirmTask) {
        fragment.page++;
        fragment.initData();
    }
}
