/*
 * Handles the server's reply to a call-start request made from InformationActivity. Every outcome,
 * success or failure, first cancels the activity's progress dialog and re-enables its
 * reportButton. A body with code 0 stores the callee and call flags in preferences and opens
 * Call1V1Activity. Code 1020 logs the user out with the server message, and any other code shows
 * that message as a toast.
 */
package app.listener;

import android.content.Intent;

import com.dalbetix.activity.Call1V1Activity;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.BaseBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.PrefsUtil;
import app.common.ToastUtil;

public class CallStartCallback implements Callback<BaseBean> {

    public final InformationActivity activity;

    public CallStartCallback(InformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        activity.dialog.cancel();

        activity.reportButton.setEnabled(true);

        if (response.body() == null) {
            return;
        }

        if (response.body().getCode() == 0) {
            // The three preference values are written before the activity starts, so
            // Call1V1Activity can read friendId, isBusy and callData from its first moment.
            PrefsUtil.put(activity, "friendId", activity.friendId);
            PrefsUtil.put(activity, "isBusy", true);
            PrefsUtil.put(activity, "callData", 0);
            Intent intent = new Intent(activity, Call1V1Activity.class);
            intent.putExtra("id", activity.friendId);
            intent.putExtra("callType", 1);
            activity.startActivity(intent);
        }

        if (response.body() == null) return;

        if (response.body().getCode() != 0) {
            if (response.body().getCode() == 1020) {
                BaseActivity.logout(activity, response.body().getMsg());
            } else {
                ToastUtil.show(activity, response.body().getMsg());
            }
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        activity.dialog.cancel();

        // A network failure shows no message; the restored button is the only sign to the user.
        activity.reportButton.setEnabled(true);
    }
}
