/*
 * Opens RoomActivity using the activity's secondAnchorId, secondNickName and secondAvatar fields
 * as the "friendId", "name" and "avatar" extras.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.RankActivity;
import com.dalbetix.activity.RoomActivity;

public class RankRoomClickListener implements View.OnClickListener {
    private final RankActivity activity;

    public RankRoomClickListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The fields are read at click time, not at construction, so the latest values are sent.
        Intent intent = new Intent(activity, RoomActivity.class);
        intent.putExtra("friendId", activity.secondAnchorId);
        intent.putExtra("name", activity.secondNickName);
        intent.putExtra("avatar", activity.secondAvatar);
        activity.startActivity(intent);
    }
}
