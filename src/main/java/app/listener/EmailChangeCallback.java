/*
 * Handles the reply to an email change request and closes the loading dialog in every outcome.
 * Code 0 shows the server message, and 1020 logs the user out with it. Any other code shows the
 * message and closes the screen. An empty body only closes the dialog.
 */
package app.listener;

import app.common.ToastUtil;
import com.dalbetix.activity.EmailChangeActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class EmailChangeCallback implements Callback<BaseBean> {
    public final EmailChangeActivity activity;

    public EmailChangeCallback(EmailChangeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable e) {
        // A failure only closes the dialog and shows no message.
        activity.dialog.cancel();
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        activity.dialog.cancel();
        if (response.body() == null) return;

        if (response.body().getCode() == 0) {
            ToastUtil.showLong(activity, response.body().getMsg());
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        } else {
            ToastUtil.showLong(activity, response.body().getMsg());
            activity.finish();
        }
    }
}
