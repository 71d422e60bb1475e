/*
 * Handles the server reply to a moment comment request. Code 0 shows the server's message as a
 * toast, and code 1020 logs the user out with that message. Any other code, a missing body or a
 * network failure is ignored.
 */
package app.listener;

import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MomentCommentCallback implements Callback<BaseBean> {

    private final MomentCommentActivity activity;

    public MomentCommentCallback(MomentCommentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        // Retrofit gives a null body for non-2xx replies, so those are dropped here without a
        // message.
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            ToastUtil.showToast(activity, response.body().getMsg());
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {

    }
}
