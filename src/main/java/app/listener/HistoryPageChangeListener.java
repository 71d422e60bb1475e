/*
 * Keeps the header list in step with the pager. When a page is selected, the history entry whose
 * id string equals the header adapter's item id for that position is marked and the others are
 * cleared. searchKeyword, category and sortOrder are taken from that position, then the header
 * redraws and scrolls to it. The scroll callbacks only defer to the base class.
 */
package app.listener;

import androidx.viewpager2.widget.ViewPager2;

import com.dalbetix.activity.HistoryActivity;

public class HistoryPageChangeListener extends ViewPager2.OnPageChangeCallback {
    private final HistoryActivity activity;

    public HistoryPageChangeListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        super.onPageScrollStateChanged(state);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        super.onPageSelected(position);
        for (int i = 0; i < activity.historyItems.size(); i++) {
            // position indexes both the pager and historyItems, so the pages and entries must
            // share the same order and count.
            activity.historyItems.get(i).setSelect((activity.headAdapter.getItemId(position) + "").equals(activity.historyItems.get(i).getId()));
        }
        activity.searchKeyword = "" + activity.headAdapter.getItemId(position);
        activity.category = activity.historyItems.get(position).getName();
        activity.sortOrder = activity.historyItems.get(position).getAvatar();
        activity.headAdapter.notifyDataSetChanged();
        // The smooth scroll brings the selected header into view.
        activity.listView.smoothScrollToPosition(position);
    }
}
