/*
 * Resets WorldFragment to page 1 and reloads; because page is 1, loadData's reply clears the list
 * before adding results.
 */
package app.social;

public class PageResetCallback implements m5.c_2 {
        public final WorldFragment fragment;

        public PageResetCallback(WorldFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void a(i5.i_2 refreshLayout) {
            fragment.page = 1;
            fragment.loadData();
        }
}
