/*
 * Opens SendVipActivity from a room, passing the room's friendId and friendName as the friendId
 * and nickname extras.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.SendVipActivity;

public class RoomSendVipClickListener implements View.OnClickListener {
    public final RoomActivity activity;

    public RoomSendVipClickListener(RoomActivity roomActivity) {
        this.activity = roomActivity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(this.activity, SendVipActivity.class);
        // The extras are read from the activity at click time, not when the listener is built.
        intent.putExtra("friendId", this.activity.friendId);
        intent.putExtra("nickname", this.activity.friendName);
        this.activity.startActivity(intent);
    }
}
