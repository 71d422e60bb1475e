/*
 * Handles the video-call screen's buttons, with the action fixed at construction choosing the
 * effect. Action 0 closes the call screen. Action 1 switches the camera. Action 2 toggles
 * recording volume and the speaker icon. Any other value opens the report dialog.
 */
package app.listener;

import android.view.View;

import app.dialog.ReportReasonDialog;
import com.dalbetix.activity.VideoCallActivity2;

public final class VideoCall1V1ClickListener implements View.OnClickListener {
    public final int action;
    public final VideoCallActivity2 activity;

    public VideoCall1V1ClickListener(VideoCallActivity2 activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0: {
                activity.closeActivity();
                break;
            }
            case 1: {
                // There is no engine while the permissions are not granted.
                if (activity.rtcEngine != null) {
                    activity.rtcEngine.switchCamera();
                }
                break;
            }
            case 2: {
                // The running flag is flipped first, and the new value decides the branch. true
                // sets recording signal volume 50 with one icon, and false sets volume 0 with the
                // other. Pressing twice returns to the starting state.
                activity.running = !activity.running;
                if (activity.running) {
                    if (activity.rtcEngine != null) {
                        activity.rtcEngine.adjustRecordingSignalVolume(50);
                    }
                    activity.speakerButton.setImageDrawable(activity.getDrawable(2131231413));
                } else {
                    if (activity.rtcEngine != null) {
                        activity.rtcEngine.adjustRecordingSignalVolume(0);
                    }
                    activity.speakerButton.setImageDrawable(activity.getDrawable(2131231414));
                }
                break;
            }
            // The report dialog gets a VideoCallInviteListener bound to the same activity, so its
            // result is handled by that activity.
            default: {
                ReportReasonDialog.create(activity, new VideoCallInviteListener(activity));
                break;
            }
        }
    }
}
