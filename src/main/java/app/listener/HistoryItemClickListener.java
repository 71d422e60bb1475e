/*
 * Opens the information screen for a clicked history entry and passes the adapter's item id as the
 * "id" extra. Before starting it, the same id and the entry's name and avatar are stored in
 * searchKeyword, category and sortOrder.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.HistoryActivity;
import com.dalbetix.activity.InformationActivity;

public class HistoryItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final HistoryActivity activity;
    public HistoryItemClickListener(HistoryActivity activity){this.activity = activity;}

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

        Intent intent = new Intent(activity, InformationActivity.class);
        intent.putExtra("id", adapter.getItemId(position)+"");
        activity.searchKeyword = adapter.getItemId(position)+"";
        // Name and avatar are read from historyItems by position, so that list must stay in the
        // adapter's order; HistoryCallback gives both the same list.
        activity.category = activity.historyItems.get(position).getName();
        activity.sortOrder = activity.historyItems.get(position).getAvatar();
        activity.startActivity(intent);
    }
}
