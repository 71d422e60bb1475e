/*
 * Watches playback events from the TXVodPlayer in VideoPlayActivity and closes the activity when
 * playback finishes. Every other event code is ignored, and network status updates are not used at
 * all.
 */
package app.listener;

import android.os.Bundle;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.dalbetix.activity.VideoPlayActivity;

public class VideoPlayListener implements ITXVodPlayListener {
    public final VideoPlayActivity activity;
    public VideoPlayListener(VideoPlayActivity a) {
        this.activity = a;
    }

    @Override
    public void onPlayEvent(TXVodPlayer txVodPlayer, int event, Bundle bundle) {
        // 2006: playback finished
        if (event != 2006) {
            return;
        }
        activity.closeActivity();
    }

    @Override
    public void onNetStatus(TXVodPlayer txVodPlayer, Bundle bundle) {

    }
}
