/*
 * Starts a 1-to-1 call after the server accepts a video-find request. Code 0 stores the peer as
 * friendId, sets isBusy to true, resets callData to 0 and opens Call1V1Activity with callType 1.
 * Any other code shows the server's message, and an empty body or a network failure does nothing.
 */
package app.listener;

import android.content.Intent;

import com.dalbetix.activity.Call1V1Activity;
import com.dalbetix.activity.VideoFindActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.PrefsUtil;
import app.common.ToastUtil;

public class VideoFindResponseCallback implements Callback<BaseBean> {
    public final VideoFindActivity activity;

    public VideoFindResponseCallback(VideoFindActivity videoFindActivity) {
        this.activity = videoFindActivity;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            // The prefs are written before Call1V1Activity starts; Call1V1CancelClickListener
            // later sets isBusy back to false.
            PrefsUtil.put(this.activity, "friendId", this.activity.peerId);
            PrefsUtil.put(this.activity, "isBusy", Boolean.TRUE);
            PrefsUtil.put(this.activity, "callData", 0);
            Intent intent = new Intent(this.activity, Call1V1Activity.class);
            intent.putExtra("id", this.activity.peerId);
            intent.putExtra("callType", 1);
            this.activity.startActivity(intent);
            return;
        }
        // Every non-zero code ends in a toast of the server's getMsg text.
        ToastUtil.showToast(this.activity, response.body().getMsg());
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable th) {
    }
}
