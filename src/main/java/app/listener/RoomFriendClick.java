/*
 * Asks for confirmation before sending a friend request for the room's other user. The click only
 * shows ConfirmDialog with two resource strings. onConfirm builds the request from
 * activity.friendId, applyMode "3" and the encoded own id as magicId, sends it through
 * requestFriend and hands the reply to RoomErrorCallback. Unless the dialog is confirmed, no
 * request is made.
 */
package app.listener;

import android.app.Activity;
import android.view.View;

import com.dalbetix.R;
import com.dalbetix.activity.RoomActivity;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.ConfirmDialog;
import util.StringUtils;
import okhttp3.FormBody;

public class RoomFriendClick implements View.OnClickListener {
    private final RoomActivity activity;

    public RoomFriendClick(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Activity context = activity;
        ConfirmDialog.show(context,
                new ConfirmDialog.ConfirmListener() {
                    @Override
                    public void onConfirm() {
                        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
                        FormBody.Builder builder = new FormBody.Builder();
                        builder.add("friendId", activity.friendId);
                        builder.add("applyMode", "3");
                        builder.add("magicId", StringUtils.encode(activity.userId));
                        apiService.requestFriend(builder.build()).enqueue(new RoomErrorCallback(activity));
                    }
                },
                context.getString(R.string.apply_notification),
                activity.getString(R.string.apply_message)
        );
    }
}
