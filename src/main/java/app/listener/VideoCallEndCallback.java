/*
 * Retrofit callback for a VideoCallActivity request whose reply is checked only for a forced
 * logout. Network failures and all other codes are ignored.
 */
package app.listener;

import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallEndCallback implements Callback<BaseBean> {
    public final VideoCallActivity activity;

    public VideoCallEndCallback(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {

    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) return;

        // Only code 1020 has an effect: it calls BaseActivity.logout with the server message. Code
        // 0 and a null body do nothing.
        if (response.body().getCode() != 0 && response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }
}
