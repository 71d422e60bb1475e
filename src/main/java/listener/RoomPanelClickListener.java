/*
 * Starts a video call with the room's friend from the chat's function panel. It posts friendId and
 * the encoded current user id as magicId to the call invite endpoint; RoomCallStartCallback opens the
 * call screen on success, or shows the server message and offers a recharge when no tickets are left.
 */
package listener;

import android.view.View;

import com.dalbetix.activity.RoomActivity;

import api.ApiService;
import api.RetrofitClient;
import app.listener.RoomCallStartCallback;
import okhttp3.FormBody;
import util.StringUtils;

public class RoomPanelClickListener implements View.OnClickListener {
    public final RoomActivity activity;

    public RoomPanelClickListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ApiService apiService = RetrofitClient.getInstance().create(ApiService.class);
        apiService.callFriend(new FormBody.Builder().add("friendId", activity.friendId).add("magicId", StringUtils.encode(activity.userId)).build())
                .enqueue(new RoomCallStartCallback(activity));
    }
}
