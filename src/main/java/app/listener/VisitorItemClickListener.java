/*
 * Item-click handler on the visitor list that opens InformationActivity for the tapped row.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.VisitorActivity;

public class VisitorItemClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final VisitorActivity activity;

    public VisitorItemClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Intent intent = new Intent(activity, InformationActivity.class);
        // Position i indexes activity.visitorItems, so that list must match the adapter's data;
        // the row's userId becomes the id extra.
        intent.putExtra("id", activity.visitorItems.get(i).getUserId());
        activity.startActivity(intent);
    }
}
