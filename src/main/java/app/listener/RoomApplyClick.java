/*
 * Sends a friend application from RoomActivity with no confirmation step. The request uses
 * friendId, applyMode "3" and the encoded own id as magicId, and its reply goes to RoomSaveCallback.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.RoomActivity;

import retrofit2.Call;

import api.ApiService;
import api.RetrofitClient;
import util.StringUtils;
import okhttp3.FormBody;

public class RoomApplyClick implements View.OnClickListener {
    private final RoomActivity activity;

    public RoomApplyClick(RoomActivity activity) {
        this.activity=activity;
    }

    @Override
    public void onClick(View v) {
        // The call button is disabled and the apply panel hidden before the request is queued, so
        // the screen changes at once, before any reply arrives.
        activity.callButton.setEnabled(false);
        activity.applyPanel.setVisibility(View.GONE);
        ApiService apiService = RetrofitClient.getClient().create(ApiService.class);
        FormBody.Builder builder=new FormBody.Builder();
        builder.add("friendId",activity.friendId);
        builder.add("applyMode","3");
        builder.add("magicId",StringUtils.encode(activity.userId));
        Call call = apiService.applyFriend(builder.build());
        call.enqueue(new RoomSaveCallback(activity));
    }
}
