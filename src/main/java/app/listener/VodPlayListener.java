/*
 * Handles player events for PlayActivity. Event 2004 cancels the activity's dialog and 2005 only
 * logs. Every other event and every network status update is ignored.
 */
package app.listener;

import android.os.Bundle;
import android.util.Log;

import com.tencent.rtmp.ITXVodPlayListener;
import com.tencent.rtmp.TXVodPlayer;
import com.dalbetix.activity.PlayActivity;

public class VodPlayListener implements ITXVodPlayListener {
    public final PlayActivity activity;
    public VodPlayListener(PlayActivity activity){this.activity = activity;}
    @Override
    public void onPlayEvent(TXVodPlayer player, int event, Bundle param) {
        switch (event) {
            case 2004: activity.dialog.cancel();break;
            case 2005: Log.e("PLAY", "progress-----------");break;
        }
    }

    @Override
    public void onNetStatus(TXVodPlayer player, Bundle status) {}
}
