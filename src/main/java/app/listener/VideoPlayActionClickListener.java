/*
 * Dispatches clicks on the video play screen by a fixed action number. 0 closes the screen, 1 does
 * nothing, and 2 toggles the microphone flag and its icon. 3 sends a friend request for the shown
 * user, and any other number opens the report dialog.
 */
package app.listener;

import android.view.View;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.ReportReasonDialog;
import com.dalbetix.activity.VideoPlayActivity;

import okhttp3.FormBody;

public final class VideoPlayActionClickListener implements View.OnClickListener {
    public final int action;
    public final VideoPlayActivity activity;

    public VideoPlayActionClickListener(VideoPlayActivity activity, int action) {
        this.action = action;
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        switch (action) {
            case 0:
                activity.closeActivity();
                break;
            case 1:
                // This view has no action
                break;
            case 2:
                // The flag is flipped before the icon is chosen, so the icon always matches the
                // new state.
                activity.autoPlay = !activity.autoPlay;
                if (activity.autoPlay) {
                    activity.micButton.setImageDrawable(activity.getDrawable(2131231413));
                } else {
                    activity.micButton.setImageDrawable(activity.getDrawable(2131231414));
                }
                break;
            case 3: {
                ApiService service = RetrofitClient.getInstance().create(ApiService.class);
                FormBody.Builder builder = new FormBody.Builder();
                builder.add("friendId", activity.friendId);
                // The request always uses apply mode 1, and its reply goes to VideoPlayFailureCallback.
                builder.add("applyMode", "1");
                service.applyFriend(builder.build()).enqueue(new VideoPlayFailureCallback(activity));
                break;
            }
            default:
                ReportReasonDialog.create(activity, new VideoPlayMessageSender(activity));
                break;
        }
    }
}
