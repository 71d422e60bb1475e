/*
 * When the watched view gains focus, hides views in the room screen and posts message 0 to its
 * handler 150 ms later; losing focus does nothing.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.RoomActivity;

public final class RoomFocusListener implements View.OnFocusChangeListener {
    
    public final RoomActivity activity;

    public RoomFocusListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            activity.hideViews();
            activity.handler.sendEmptyMessageDelayed(0, 150L);
        }
    }
}
