/*
 * Updates VideoCallActivity's four status views after a request. Code 0 leaves only applyLayout
 * visible, code 1020 logs out, and any other code leaves only acceptLayout visible. Both visible
 * outcomes toast the server message. A network failure toasts a network error and leaves the views
 * alone.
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

public class VideoCallFriendApplyCallback implements Callback<BaseBean> {
    private final VideoCallActivity activity;

    public VideoCallFriendApplyCallback(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        ToastUtil.showToast(activity, activity.getString(R.string.network_error));
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            return;
        }
        // All four views are set in each branch, so no earlier state leaks through.
        if (response.body().getCode() == 0) {
            activity.acceptLayout.setVisibility(View.GONE);
            activity.agreeLayout.setVisibility(View.GONE);
            activity.friendStatusText.setVisibility(View.GONE);
            activity.applyLayout.setVisibility(View.VISIBLE);
            ToastUtil.showToast(activity, response.body().getMsg());
            return;
        }
        // Returns before the fallback, so the views stay as they were on logout.
        if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
            return;
        }
        // Any other code, for example 2, reaches this fallback.
        activity.acceptLayout.setVisibility(View.VISIBLE);
        activity.agreeLayout.setVisibility(View.GONE);
        activity.friendStatusText.setVisibility(View.GONE);
        activity.applyLayout.setVisibility(View.GONE);
        ToastUtil.showToast(activity, response.body().getMsg());
    }
}
