/*
 * Handles a tap on a header item. It marks as selected the history entry whose id string equals
 * the adapter's item id at that position, stores that id as searchKeyword, and stores the tapped
 * entry's name and avatar as category and sortOrder. It then redraws the header and moves the
 * pager to the same position.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.view.View;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.HistoryActivity;

public class HistoryHeadItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    private final HistoryActivity activity;

    public HistoryHeadItemClickListener(HistoryActivity activity) {
        this.activity = activity;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void onItemClick(@NonNull BaseQuickAdapter adaptr, @NonNull View view, int position) {
        for (int i = 0; i < activity.historyItems.size(); i++) {
            // The comparison is done on strings: an item id of 7 becomes "7" and matches only an
            // entry whose getId() is "7". Every other entry is deselected.
            activity.historyItems.get(i).setSelect((adaptr.getItemId(position) + "").equals(activity.historyItems.get(i).getId()));
            // These three assignments do not depend on i, so every pass writes the same values.
            // They use position as an index into historyItems.
            activity.searchKeyword = adaptr.getItemId(position) + "";
            activity.category = activity.historyItems.get(position).getName();
            activity.sortOrder = activity.historyItems.get(position).getAvatar();
        }
        activity.headAdapter.notifyDataSetChanged();
        activity.viewPager.setCurrentItem(position);
    }
}
