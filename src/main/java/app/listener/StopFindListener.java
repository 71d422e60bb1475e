/*
 * Leaves the match first and then finishes the activity, so leaving runs while the activity is
 * still alive.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.VideoFindActivity;

public class StopFindListener implements View.OnClickListener {
    public final VideoFindActivity activity;
    public StopFindListener(VideoFindActivity activity){this.activity = activity;}
    @Override
    public void onClick(View v) {
        activity.leaveMatch();
        activity.finish();
    }
}
