/*
 * Applies a VideoPlayActivity server reply to its invite panels. Code 0 hides the invite, apply
 * and status views and shows refuseLayout; 1020 logs the user out; any other code shows only
 * inviteLayout. The success branch and the other-code branch both show the server message as a
 * toast.
 */
package app.listener;

import android.view.View;

import com.dalbetix.R;
import com.dalbetix.activity.VideoPlayActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import app.common.ToastUtil;

public class VideoPlayFailureCallback implements Callback<BaseBean> {
    public final VideoPlayActivity activity;

    public VideoPlayFailureCallback(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        // A network failure shows a failed-request toast, while a null body in onResponse returns
        // silently.
        ToastUtil.show(activity, activity.getString(R.string.failed_request));
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) return;

        if (response.body().getCode() == 0) {
            // Each branch sets all four views, so the panel always ends in one of two fixed
            // layouts.
            activity.inviteLayout.setVisibility(View.GONE);
            activity.applyLayout.setVisibility(View.GONE);
            activity.statusText.setVisibility(View.GONE);
            activity.refuseLayout.setVisibility(View.VISIBLE);
            ToastUtil.show(activity, response.body().getMsg());
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        } else {
            activity.inviteLayout.setVisibility(View.VISIBLE);
            activity.applyLayout.setVisibility(View.GONE);
            activity.statusText.setVisibility(View.GONE);
            activity.refuseLayout.setVisibility(View.GONE);
            ToastUtil.show(activity, response.body().getMsg());
        }
    }
}
