/*
 * Opens RoomActivity for the first entry of the rank screen, copying that entry's anchor id,
 * nickname and avatar from RankActivity into the friendId, name and avatar extras. The fields are
 * read at click time, so any later updates to them are picked up.
 */
package app.listener;

import android.content.Intent;
import android.view.View;

import com.dalbetix.activity.RankActivity;
import com.dalbetix.activity.RoomActivity;

public class RankRoomOpenClickListener implements View.OnClickListener {

    public final RankActivity activity;

    public RankRoomOpenClickListener(RankActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent(activity, RoomActivity.class);
        intent.putExtra("friendId", activity.firstAnchorId);
        intent.putExtra("name", activity.firstNickName);
        intent.putExtra("avatar", activity.firstAvatar);
        activity.startActivity(intent);
    }
}
