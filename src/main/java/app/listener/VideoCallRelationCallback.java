/*
 * Updates VideoCallActivity's request panels from a server reply. Code 0 hides the accept, agree,
 * status and apply views; 1020 logs the user out; any other code shows only the accept layout.
 * Null bodies and network failures change nothing.
 */
package app.listener;

import android.util.Log;
import android.view.View;

import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoCallRelationCallback implements Callback<BaseBean> {
    public final VideoCallActivity activity;

    public VideoCallRelationCallback(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) return;

        if (response.body().getCode() == 0) {
            Log.e("TAG", response.toString());
            // Each branch sets all four views, so no earlier visibility carries over into the
            // result.
            activity.acceptLayout.setVisibility(View.GONE);
            activity.agreeLayout.setVisibility(View.GONE);
            activity.friendStatusText.setVisibility(View.GONE);
            activity.applyLayout.setVisibility(View.GONE);
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        } else {
            // Unlike code 0, this branch keeps acceptLayout visible and hides the other three.
            activity.acceptLayout.setVisibility(View.VISIBLE);
            activity.agreeLayout.setVisibility(View.GONE);
            activity.friendStatusText.setVisibility(View.GONE);
            activity.applyLayout.setVisibility(View.GONE);
        }
    }
}
