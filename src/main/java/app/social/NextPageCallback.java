/*
 * Advances WorldFragment's page by one and reloads, so the reply is appended to the existing list
 * instead of replacing it.
 */
package app.social;

public class NextPageCallback implements com.scwang.smartrefresh.layout.listener.OnLoadMoreListener {
        public final WorldFragment fragment;

        public NextPageCallback(WorldFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void onLoadMore(com.scwang.smartrefresh.layout.api.RefreshLayout refreshLayout) {
            fragment.page ++;
            fragment.loadData();
        }
}
