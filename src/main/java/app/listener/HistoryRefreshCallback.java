/*
 * Handles the reply to an action requested from HistoryActivity. It dismisses the dialog, and on
 * code 0 it shows the server message and calls loadData so the list reflects the change. Code 1020
 * logs the user out, while null bodies and other codes change nothing beyond the dialog.
 */
package app.listener;

import com.dalbetix.activity.HistoryActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import app.common.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HistoryRefreshCallback implements Callback<BaseBean> {
    public final HistoryActivity activity;
    public HistoryRefreshCallback(HistoryActivity historyActivity) {
        this.activity = historyActivity;
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable th) {
        // A transport failure only dismisses the dialog, with no message to the user.
        this.activity.dialog.cancel();
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        this.activity.dialog.cancel();
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            ToastUtil.show(this.activity, response.body().getMsg());
            HistoryActivity historyActivity = this.activity;
            historyActivity.loadData();
        } else if (response.body().getCode() == 1020) {
            BaseActivity.logout(this.activity, response.body().getMsg());
        }
    }
}
