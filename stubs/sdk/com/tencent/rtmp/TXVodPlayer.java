// Stand-in for Tencent LiteAV's TXVodPlayer (the video player is not rebuilt here; it decodes nothing).
// startVodPlay "plays" the URL as a clip of PLAY_SECONDS seconds on the main looper: PLAY_EVT_PLAY_BEGIN
// (2004) at once, PLAY_EVT_PLAY_PROGRESS (2005) each second with EVT_PLAY_PROGRESS / EVT_PLAY_DURATION
// (seconds) in the Bundle, PLAY_EVT_PLAY_END (2006) at the end. pause() holds the clock, resume()
// goes on, stopPlay() ends it without an end event.
package com.tencent.rtmp;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.tencent.rtmp.ui.TXCloudVideoView;

/**
 * Unlike LiteAV's player, which decodes the stream into the TXCloudVideoView and applies the
 * render mode and rotation it is given, this one only stores the view, mode and rotation; only
 * stopPlay(true) touches the view, and then only to empty it.
 */
public class TXVodPlayer {
    public static final int PLAY_EVT_PLAY_BEGIN = 2004;
    public static final int PLAY_EVT_PLAY_PROGRESS = 2005;
    public static final int PLAY_EVT_PLAY_END = 2006;
    public static final String EVT_PLAY_PROGRESS = "EVT_PLAY_PROGRESS";
    public static final String EVT_PLAY_DURATION = "EVT_PLAY_DURATION";
    public static final int PLAY_SECONDS = 3;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final Runnable tick = this::tick;
    private ITXVodPlayListener listener;
    private TXCloudVideoView playerView;
    private String url;
    private int renderMode;
    private int renderRotation;
    private int position;
    private boolean playing;

    public TXVodPlayer(Context context) {
    }

    public void setPlayerView(TXCloudVideoView view) {
        this.playerView = view;
    }

    public void setVodListener(ITXVodPlayListener listener) {
        this.listener = listener;
    }

    public void setRenderMode(int mode) {
        this.renderMode = mode;
    }

    public void setRenderRotation(int rotation) {
        this.renderRotation = rotation;
    }

    public int startVodPlay(String url) {
        if (url == null || url.isEmpty()) {
            return -1;
        }
        stopPlay(true);
        this.url = url;
        position = 0;
        playing = true;
        main.post(() -> {
            event(PLAY_EVT_PLAY_BEGIN);
            main.postDelayed(tick, 1000);
        });
        return 0;
    }

    private void tick() {
        position++;
        event(position < PLAY_SECONDS ? PLAY_EVT_PLAY_PROGRESS : PLAY_EVT_PLAY_END);
        if (position < PLAY_SECONDS) {
            main.postDelayed(tick, 1000);
        } else {
            playing = false;
        }
    }

    private void event(int event) {
        if (listener != null) {
            Bundle param = new Bundle();
            param.putInt(EVT_PLAY_PROGRESS, position);
            param.putInt(EVT_PLAY_DURATION, PLAY_SECONDS);
            listener.onPlayEvent(this, event, param);
        }
    }

    public boolean isPlaying() {
        return playing;
    }

    public void pause() {
        if (playing) {
            playing = false;
            main.removeCallbacks(tick);
        }
    }

    public void resume() {
        if (!playing && url != null && position < PLAY_SECONDS) {
            playing = true;
            main.postDelayed(tick, 1000);
        }
    }

    public int stopPlay(boolean clearLastFrame) {
        main.removeCallbacksAndMessages(null);
        playing = false;
        url = null;
        if (clearLastFrame && playerView != null) {
            playerView.removeAllViews();
        }
        return 0;
    }
}
