/*
 * Handles every click on the video call screen through one listener, where the action number fixed
 * at construction picks what happens: close the screen, switch camera, toggle the outgoing
 * recording volume, send an order request, send a status update, hide the accept and apply views,
 * or open a report dialog. It works directly on the activity's public fields (mRtcEngine,
 * isActive, friendId and the accept and apply views), so these must be set up before any click
 * arrives. Network replies go to VideoCallFriendApplyCallback and VideoCallStatusCallback, and report
 * choices go to VideoCallReportListener, each bound to the same activity.
 */
package app.listener;

import android.view.View;

import app.dialog.ReportReasonDialog;
import api.ApiService;
import api.RetrofitClient;
import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.base.BaseActivity;
import util.StringUtils;

import java.util.ArrayList;

public final class VideoCallClickListener implements View.OnClickListener {
    /**
     * Chooses the branch in onClick and never changes after construction; any value outside 0 to 5
     * falls into the default branch and opens the report dialog.
     */
    public final int action;
    public final VideoCallActivity activity;

    public VideoCallClickListener(VideoCallActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        switch (this.action) {
            case 0:
                VideoCallActivity activity = this.activity;
                String[] closePermissions = VideoCallActivity.PERMISSIONS;
                activity.closeActivity();
                return;
            case 1:
                // There is no engine while the permissions are not granted.
                if (this.activity.rtcEngine != null) {
                    this.activity.rtcEngine.switchCamera();
                }
                return;
            case 2:
                VideoCallActivity act2 = this.activity;
                // isActive is flipped first, so the test below reads the new state: true restores
                // recording volume 50, false sets it to 0. Either way the mute button image is
                // swapped to match.
                act2.isActive = !act2.isActive;
                if (act2.isActive) {
                    if (act2.rtcEngine != null) {
                        act2.rtcEngine.adjustRecordingSignalVolume(50);
                    }
                    act2.muteButton.setImageDrawable(act2.getDrawable(2131231413));
                    return;
                } else {
                    if (act2.rtcEngine != null) {
                        act2.rtcEngine.adjustRecordingSignalVolume(0);
                    }
                    act2.muteButton.setImageDrawable(act2.getDrawable(2131231414));
                    return;
                }
            case 3:
                final VideoCallActivity activity3 = this.activity;
                String[] orderPermissions = VideoCallActivity.PERMISSIONS;
                ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
                // friendId is sent as the friendId field, with applyMode set to "1".
                String str = activity3.friendId;
                // URL-encode form field names and values
                // The request runs asynchronously, and VideoCallFriendApplyCallback receives the
                // activity to act on the reply.
                apiService.orderVideoCall(new okhttp3.FormBody.Builder().add("friendId", str).add("applyMode", "1").build()).enqueue(new VideoCallFriendApplyCallback(activity3));
                return;
            case 4:
                VideoCallActivity activity2 = this.activity;
                String[] statusPermissions = VideoCallActivity.PERMISSIONS;
                // Builds the same friendId and applyMode pair plus magicId, taken from
                // BaseActivity.userId through StringUtils.nullToEmpty. The reply goes to
                // VideoCallStatusCallback.
                RetrofitClient.getInstance().create(ApiService.class).updateStatus(new okhttp3.FormBody.Builder().add("friendId", activity2.friendId).add("applyMode", "1").add("magicId", StringUtils.nullToEmpty(BaseActivity.userId)).build()).enqueue(new VideoCallStatusCallback(activity2));
                return;
            case 5:
                VideoCallActivity activity4 = this.activity;
                // All four accept and apply views get the same visibility value, so they change
                // together as one panel.
                activity4.acceptLayout.setVisibility(8);
                activity4.agreeLayout.setVisibility(8);
                activity4.friendStatusText.setVisibility(8);
                activity4.applyLayout.setVisibility(8);
                return;
            default:
                VideoCallActivity activity5 = this.activity;
                String[] reportPermissions = VideoCallActivity.PERMISSIONS;
                // A reason picked in the report dialog is handled by VideoCallReportListener,
                // bound to the same activity.
                ReportReasonDialog.create(activity5, new VideoCallReportListener(activity5));
                return;
        }
    }

}
