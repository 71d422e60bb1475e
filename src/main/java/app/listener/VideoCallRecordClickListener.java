/*
 * Opens the gift dialog on the video call screen with the current goldCount. A gift choice is handled
 * by VideoCallGiftListener, bound to the same activity.
 */
package app.listener;

import android.view.View;

import app.dialog.GiftDialog;
import com.dalbetix.activity.VideoCallActivity;

public class VideoCallRecordClickListener implements View.OnClickListener {
    public final VideoCallActivity activity;

    public VideoCallRecordClickListener(VideoCallActivity videoCallActivity) {
        this.activity = videoCallActivity;
    }

    @Override
    public void onClick(View view) {
        VideoCallActivity videoCallActivity = this.activity;
        String[] permissions = VideoCallActivity.PERMISSIONS;
        // goldCount is read when the button is tapped, so it must be set before the dialog opens.
        GiftDialog.createAndShow(videoCallActivity, new VideoCallGiftListener(videoCallActivity), videoCallActivity.goldCount, 0, 1);
    }
}
