/*
 * Ignores every click; the constructor takes a VideoPlayActivity but keeps no reference to it.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.VideoPlayActivity;

public class VideoPlayNoopClickListener implements View.OnClickListener {

    public VideoPlayNoopClickListener(VideoPlayActivity activity) {
    }

    @Override
    public void onClick(View view) {

    }
}
