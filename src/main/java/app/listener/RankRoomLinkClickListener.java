/*
 * Opens RoomActivity for the third entry of the rank screen. It copies RankActivity's third anchor
 * id, nickname and avatar into the friendId, name and avatar extras, reading them at click time.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.RankActivity;
import com.dalbetix.activity.RoomActivity;

public class RankRoomLinkClickListener implements View.OnClickListener {

    public final RankActivity activity;

    public RankRoomLinkClickListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RoomActivity.class);
        intent.putExtra("friendId", activity.thirdAnchorId);
        intent.putExtra("name", activity.thirdNickName);
        intent.putExtra("avatar", activity.thirdAvatar);
        activity.startActivity(intent);
    }
}
