/*
 * Serves touch events for two screens, chosen by the action code. Code 0 treats the held activity
 * as MomentCommentActivity and hides its keyboard. Any other code treats it as RoomActivity and
 * toggles its input panel. The activity is stored as Object and cast on every touch, so the code
 * must match the activity type.
 */
package app.listener;

import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.activity.RoomActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
    public final int action;
    public final Object activity;

    public ActivityTouchListener(AppCompatActivity appCompatActivity, int i) {
        this.action = i;
        this.activity = appCompatActivity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        switch (this.action) {
            case 0:
                MomentCommentActivity activity = (MomentCommentActivity) this.activity;
                int i = MomentCommentActivity.DEFAULT_TAB;
                activity.hideKeyboard(view, null);
                // Returning false leaves the touch unconsumed, so the view still gets its normal
                // handling.
                return false;
            default:
                RoomActivity activity2 = (RoomActivity) this.activity;
                okhttp3.MediaType pngMediaType = RoomActivity.PNG_MEDIA_TYPE;
                activity2.toggleInputPanel(view, null);
                return false;
        }
    }
}
