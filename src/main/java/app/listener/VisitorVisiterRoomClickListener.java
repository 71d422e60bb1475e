/*
 * Opens RoomActivity for the entry at the clicked position of the activity's visitMeItems list,
 * passing that entry's visiter id, name and avatar as the extras friendId, name and avatar.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.VisitorActivity;

public class VisitorVisiterRoomClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    
    public final VisitorActivity activity;

    public VisitorVisiterRoomClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, RoomActivity.class);
        // The adapter position indexes visitMeItems directly, so the adapter must show that list
        // in the same order; name and avatar come from the nested visiter object.
        intent.putExtra("friendId", activity.visitMeItems.get(position).getVisiterId());
        intent.putExtra("name", activity.visitMeItems.get(position).getVisiter().getName());
        intent.putExtra("avatar", activity.visitMeItems.get(position).getVisiter().getAvatar());
        activity.startActivity(intent);
    }
}
