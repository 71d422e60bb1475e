/*
 * Item-click handler on the list of users who visited the current user; it opens
 * InformationActivity for the tapped visitor.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.VisitorActivity;

public class VisitorVisiterClickListener implements BaseQuickAdapter.OnItemClickListener {
    public final VisitorActivity activity;

    public VisitorVisiterClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
        Intent intent = new Intent(activity, InformationActivity.class);
        // Index i is read from visitMeItems, not visitorItems, and the row's visiterId becomes the
        // id extra.
        intent.putExtra("id", activity.visitMeItems.get(i).getVisiterId());
        activity.startActivity(intent);
    }
}
