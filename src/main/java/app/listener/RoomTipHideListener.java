/*
 * Hides the room's apply panel and stores false under the key "friendId-userId", so the choice is
 * kept for each friend and user pair.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.RoomActivity;

import util.PrefsUtil;

public class RoomTipHideListener implements View.OnClickListener {

    private final RoomActivity activity;

    public RoomTipHideListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.applyPanel.setVisibility(View.GONE);
        PrefsUtil.putValue(activity, activity.friendId + "-" + activity.userId, false);
    }
}
