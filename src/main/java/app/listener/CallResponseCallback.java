/*
 * Handles the reply to a request from the one-to-one call screen. Every reply with a body, and
 * every failure, closes the activity. Code 1020 goes through BaseActivity.logout, and all other
 * codes show the server message.
 */
package app.listener;

import androidx.annotation.NonNull;

import com.dalbetix.R;
import com.dalbetix.activity.Call1V1Activity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class CallResponseCallback implements Callback<BaseBean> {

    private final Call1V1Activity activity;

    public CallResponseCallback(Call1V1Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseBean> call, @NonNull Response<BaseBean> response) {
        // A null body returns without calling finish(), so the screen stays open.
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            ToastUtil.show(activity, response.body().getMsg());
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        } else {
            ToastUtil.show(activity, response.body().getMsg());
        }
        activity.finish();
    }

    @Override
    public void onFailure(Call<BaseBean> call, @NonNull Throwable t) {
        // On failure a save_failed message is shown, finish() is requested and refuseButton is
        // enabled again.
        ToastUtil.show(activity, activity.getString(R.string.save_failed));
        activity.finish();
        activity.refuseButton.setEnabled(true);
    }
}
