/*
 * Handles taps on the avatar and heart views of a row in HudongActivity, both read from
 * activity.likes at the tapped position. The avatar opens that user's profile. The heart opens the
 * moment's comment page, with the liker's user id as friendId. Taps on any other child view do
 * nothing.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.R;
import com.dalbetix.activity.HudongActivity;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MomentCommentActivity;

public class HudongCommentClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final HudongActivity activity;
    public HudongCommentClickListener(HudongActivity a) {
        this.activity = a;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        switch (view.getId()) {
            case R.id.item_img_avatar:
                Intent intent1 = new Intent(activity, InformationActivity.class);
                intent1.putExtra("id", activity.likes.get(position).getUserId());
                activity.startActivity(intent1);
                break;
            case R.id.layout_moment:
                Intent intent2 = new Intent(activity, MomentCommentActivity.class);
                // position must be a valid index into activity.likes, or get throws before the
                // screen opens.
                intent2.putExtra("momentId", activity.likes.get(position).getMomentId());
                intent2.putExtra("friendId", activity.likes.get(position).getUserId());
                activity.startActivity(intent2);
                break;
        }
    }
}
