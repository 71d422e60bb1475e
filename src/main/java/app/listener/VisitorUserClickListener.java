/*
 * Opens the room screen for a visitor when a child view in that visitor's row is tapped, passing
 * the visitor's user id, name and avatar as extras.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.VisitorActivity;

public class VisitorUserClickListener implements BaseQuickAdapter.OnItemChildClickListener {
    
    public final VisitorActivity activity;

    public VisitorUserClickListener(VisitorActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        Intent intent = new Intent(activity, RoomActivity.class);
        // position indexes visitorItems directly, so the list must stay in step with the adapter's
        // data; getUser() must be non-null for the name and avatar.
        intent.putExtra("friendId", activity.visitorItems.get(position).getUserId());
        intent.putExtra("name", activity.visitorItems.get(position).getUser().getName());
        intent.putExtra("avatar", activity.visitorItems.get(position).getUser().getAvatar());
        activity.startActivity(intent);
    }
}
