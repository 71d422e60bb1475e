/*
 * Handles the delete-account request. Code 0 logs the user out with the server message, any other
 * code only shows the message, and a network failure shows a network error.
 */
package app.listener;

import com.dalbetix.R;
import com.dalbetix.activity.DeleteAccountActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteAccountCallback implements Callback<BaseBean> {
    private final DeleteAccountActivity activity;

    public DeleteAccountCallback(DeleteAccountActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        // Uses showError here, while the non-zero code path uses showToast.
        ToastUtil.showError(activity, activity.getString(R.string.network_error));
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        if (response.body() == null) {
            return;
        }
        // 1020 gets no special handling here; like any other non-zero code, it only shows the
        // message.
        if (response.body().getCode() == 0) {
            BaseActivity.logout(activity, response.body().getMsg());
        } else {
            ToastUtil.showToast(activity, response.body().getMsg());
        }
    }
}
