/*
 * On click hides the room activity's views and then, 150 ms later, sends message 0 to its
 * handler.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.RoomActivity;

public class RoomStartClickListener implements View.OnClickListener {
    private final RoomActivity activity;

    public RoomStartClickListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.hideViews();
        activity.handler.sendEmptyMessageDelayed(0, 150);
    }
}
