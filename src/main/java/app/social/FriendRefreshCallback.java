/*
 * Restarts PeopleListFragment at page 1 and reloads its data whenever its a method is called.
 */
package app.social;

public class FriendRefreshCallback implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final PeopleListFragment fragment;

    public FriendRefreshCallback(PeopleListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout confirmTask) {
        fragment.page = 1;
        fragment.initData();
    }
}
