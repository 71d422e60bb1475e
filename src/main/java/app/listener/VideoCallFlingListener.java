/*
 * Turns a mostly horizontal leftward swipe of more than 100 pixels on the call screen into leaving
 * the call. Unless the call is one-to-one, it broadcasts a call-end event, closes the activity and
 * opens VideoFindActivity.
 */
package app.listener;

import android.content.Intent;
import android.view.GestureDetector;
import android.view.MotionEvent;

import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.activity.VideoFindActivity;

import event.EventMessage;

public class VideoCallFlingListener extends GestureDetector.SimpleOnGestureListener {
    public final VideoCallActivity activity;

    public VideoCallFlingListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        float x1 = e1.getX();
        float x2 = e2.getX();
        float y1 = e1.getY();
        float y2 = e2.getY();
        float yyy = Math.abs(y1 - y2);
        // xxx is positive when the finger moved left; for example, x1 = 400 and x2 = 250 gives
        // 150, which passes the 100 threshold.
        float xxx = x1 - x2;
        // Swipes whose vertical travel exceeds their horizontal travel are not consumed.
        if (yyy > Math.abs(xxx)){
            return false;
        }
        if (xxx > 100) {
            if (!activity.isOneToOne){
                org.greenrobot.eventbus.EventBus.getDefault().post(new EventMessage(5, "call-end"));
                activity.closeActivity();
                Intent intent = new Intent(activity, VideoFindActivity.class);
                activity.startActivity(intent);
            }
        }
        return super.onFling(e1, e2, velocityX, velocityY);
    }
    
}
