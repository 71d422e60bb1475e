/*
 * Advances PeopleListFragment's page by one and loads that page whenever its a method is called.
 */
package app.social;

public class FriendLoadMoreCallback implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
    public final PeopleListFragment fragment;

    public FriendLoadMoreCallback(PeopleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout confirmTask) {
        fragment.page++;
        fragment.initData();
    }
}
