/*
 * Holds a VideoFindActivity reference for a NoticeDialog listener and overrides no callback
 * itself.
 */
package app.listener;

import app.dialog.NoticeDialog;
import com.dalbetix.activity.VideoFindActivity;

public class VideoFindListener implements NoticeDialog.OnNoticeListener {
    public final VideoFindActivity activity;

    public VideoFindListener(VideoFindActivity activity) {
        this.activity = activity;
    }
}
