/*
 * Handles a room request's result. The activity's loading dialog is cancelled on both failure and
 * response. Code 0 then shows the server message, code 1020 logs the user out with that message,
 * and other codes are ignored silently.
 */
package app.listener;

import com.dalbetix.activity.RoomActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Response;

public class RoomReportCallback implements retrofit2.Callback<BaseBean> {
    private final RoomActivity activity;

    public RoomReportCallback(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        // A network failure only closes the loading dialog and shows no message.
        activity.loadingDialog.cancel();
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        activity.loadingDialog.cancel();
        // Checked after cancelling, so the dialog never stays open on an empty body.
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            ToastUtil.showToast(activity, response.body().getMsg());
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(activity, response.body().getMsg());
        }
    }
}
