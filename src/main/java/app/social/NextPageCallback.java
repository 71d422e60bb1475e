/*
 * Advances WorldFragment's page by one and reloads, so the reply is appended to the existing list
 * instead of replacing it.
 */
package app.social;

public class NextPageCallback implements m5.b_2 {
        public final WorldFragment fragment;

        public NextPageCallback(WorldFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void a(i5.i_2 refreshLayout) {
            fragment.page ++;
            fragment.loadData();
        }
}
