/*
 * When a child view in a rank row is clicked, opens a chat room with the ranked anchor. The anchor
 * id is sent as friendId, together with the nickname and avatar from rankList at the clicked
 * position.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.RankActivity;
import com.dalbetix.activity.RoomActivity;

public class RankItemClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    public final RankActivity activity;
    public RankItemClickListener(RankActivity activity){this.activity = activity;}

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, RoomActivity.class);
        // The position indexes rankList directly, so the list and the adapter must stay in the
        // same order.
        intent.putExtra("friendId", activity.rankList.get(position).getAnchorId());
        intent.putExtra("name", activity.rankList.get(position).getNickName());
        intent.putExtra("avatar", activity.rankList.get(position).getAvatar());
        activity.startActivity(intent);
    }
}
