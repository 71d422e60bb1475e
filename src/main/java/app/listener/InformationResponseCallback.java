/*
 * Handles the reply to a request from the information screen. The progress dialog is cancelled in
 * every case, the server message is shown when the code is 0, and code 1020 logs the user out
 * through BaseActivity.logout. Other codes and network failures only close the dialog.
 */
package app.listener;

import androidx.annotation.NonNull;

import com.dalbetix.activity.InformationActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationResponseCallback implements Callback<BaseBean> {

    private final InformationActivity activity;

    public InformationResponseCallback(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseBean> call, @NonNull Response<BaseBean> response) {
        // Cancelling before the null check means an empty reply still dismisses the dialog.
        activity.dialog.cancel();
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            ToastUtil.show(activity, response.body().getMsg());
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, @NonNull Throwable t) {
        activity.dialog.cancel();
    }
}
