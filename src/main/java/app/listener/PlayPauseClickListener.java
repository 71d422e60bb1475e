/*
 * Toggles playback on the play screen: a playing video is paused, and anything else is resumed.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.PlayActivity;

public class PlayPauseClickListener implements View.OnClickListener {
    public final PlayActivity activity;

    public PlayPauseClickListener(PlayActivity playActivity) {
        this.activity = playActivity;
    }

    @Override
    public void onClick(View view) {
        // isPlaying is checked on each tap, so repeated taps alternate between pause and resume.
        if (this.activity.player.isPlaying()) {
            this.activity.player.pause();
        } else {
            this.activity.player.resume();
        }
    }
}
