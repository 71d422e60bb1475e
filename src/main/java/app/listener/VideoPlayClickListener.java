/*
 * A click listener whose clicks have no effect; the activity passed to its constructor is not
 * stored.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.VideoPlayActivity;

public class VideoPlayClickListener implements View.OnClickListener {
    public VideoPlayClickListener(VideoPlayActivity activity) {
    }

    @Override
    public void onClick(View v) {
    }
}
