/*
 * Opens the chat room for the profile being viewed, passing the friend's id, avatar and name as
 * extras.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.RoomActivity;

public class InformationRoomClickListener implements View.OnClickListener {

    public final InformationActivity activity;

    public InformationRoomClickListener(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // The values are read from the activity at click time rather than at construction, so
        // later changes to them are picked up.
        Intent chatIntent = new Intent(activity, RoomActivity.class);
        chatIntent.putExtra("friendId", activity.friendId);
        chatIntent.putExtra("avatar", activity.avatarUrl);
        chatIntent.putExtra("name", activity.nickname);
        activity.startActivity(chatIntent);
    }
}
