/*
 * Restarts WorldFragment2 at page 1 and reloads its data whenever its a method is called.
 */
package app.social;

public class FriendRefreshCallback implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
    public final WorldFragment2 fragment;

    public FriendRefreshCallback(WorldFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout confirmTask) {
        fragment.page = 1;
        fragment.initData();
    }
}
