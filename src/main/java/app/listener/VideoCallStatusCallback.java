/*
 * Updates VideoCallActivity's four status views after a request. Code 0 leaves only
 * friendStatusText visible. Code 1020 logs out. Any other code leaves only acceptLayout visible.
 * Both visible outcomes toast the server message.
 */
package app.listener;

import android.view.View;

import com.dalbetix.R;
import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallStatusCallback implements Callback<BaseBean> {

    private final VideoCallActivity activity;

    public VideoCallStatusCallback(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        // A failure only toasts, and the views stay as they were.
        ToastUtil.showToast(activity, activity.getString(R.string.network_error));
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            return;
        }
        // Each branch sets all four views, so no mix from an earlier state survives.
        if (response.body().getCode() == 0) {
            activity.acceptLayout.setVisibility(View.GONE);
            activity.agreeLayout.setVisibility(View.GONE);
            activity.friendStatusText.setVisibility(View.VISIBLE);
            activity.applyLayout.setVisibility(View.GONE);
            ToastUtil.showToast(activity, response.body().getMsg());
            return;
        }
        // Returns before the fallback, so the views are not changed on logout.
        if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
            return;
        }
        // Any other code, for example 1, falls through to here.
        activity.acceptLayout.setVisibility(View.VISIBLE);
        activity.agreeLayout.setVisibility(View.GONE);
        activity.friendStatusText.setVisibility(View.GONE);
        activity.applyLayout.setVisibility(View.GONE);
        ToastUtil.showToast(activity, response.body().getMsg());
    }
}
