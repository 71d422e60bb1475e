/*
 * Resets WorldFragment to page 1 and reloads; because page is 1, loadData's reply clears the list
 * before adding results.
 */
package app.social;

public class PageResetCallback implements com.scwang.smartrefresh.layout.listener.OnRefreshListener {
        public final WorldFragment fragment;

        public PageResetCallback(WorldFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onRefresh(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
            fragment.page = 1;
            fragment.loadData();
        }
}
