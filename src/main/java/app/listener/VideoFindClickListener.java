/*
 * On click, asks VideoFindActivity for a new match and switches the screen to its matching state.
 * The matching layout and start button are shown, and the matched layout and status view are
 * hidden.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.VideoFindActivity;

public class VideoFindClickListener implements View.OnClickListener {
    private final VideoFindActivity activity;

    public VideoFindClickListener(VideoFindActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View arg0) {
        VideoFindActivity activity = this.activity;
        activity.requestMatch();
        this.activity.matchingLayout.setVisibility(View.VISIBLE);
        this.activity.matchedLayout.setVisibility(View.GONE);
        this.activity.startButton.setVisibility(View.VISIBLE);
        this.activity.statusView.setVisibility(View.GONE);
    }
}
