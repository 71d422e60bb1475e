/*
 * Checks the reply to a request made from VideoCallActivity2 and reacts only to code 1020, which
 * logs the user out with the server's message; other codes, an empty body and network failures are
 * ignored.
 */
package app.listener;

import com.dalbetix.activity.VideoCallActivity2;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallResponseCallback implements Callback<BaseBean> {
    public final VideoCallActivity2 activity;

    public VideoCallResponseCallback(VideoCallActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            return;
        }
        // Any code that equals 1020 is also non-zero, so only 1020 leads to logout.
        if (response.body().getCode() != 0 && response.body().getCode() == 1020) {
            BaseActivity.logout(this.activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable th) {
    }
}
