/*
 * Opens the profile screen of the user in the tapped row of MomentCommentActivity's user list. The
 * row position indexes likes directly, so that list must stay in the same order as the
 * adapter's rows. The user id goes to InformationActivity as the id extra.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MomentCommentActivity;

public class MomentUserClickListener implements BaseQuickAdapter.OnItemClickListener {

    public final MomentCommentActivity activity;

    public MomentUserClickListener(MomentCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent2 = new Intent(activity, InformationActivity.class);
        intent2.putExtra("id", activity.likes.get(position).getUserId());
        activity.startActivity(intent2);
    }
}
