/*
 * Handles the server reply to starting a call from RoomActivity. Success stores friendId and a
 * busy flag in preferences and opens Call1V1Activity with callType 1. Any other code shows the
 * server message and, when tickCount is 0, also offers a recharge dialog.
 */
package app.listener;

import android.content.Intent;

import com.dalbetix.activity.Call1V1Activity;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.bean.BaseBean;

import app.dialog.RechargeDialog;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.PrefsUtil;
import app.common.ToastUtil;

public class RoomCallStartCallback implements Callback<BaseBean> {
    public final RoomActivity activity;

    public RoomCallStartCallback(RoomActivity activity) {
        this.activity = activity;
    }


    @Override
    public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
        // The call button is re-enabled before anything else, on success and on failure alike, so
        // it is usable again even when the body is null.
        activity.callButton.setEnabled(true);
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            PrefsUtil.put(activity, "friendId", activity.friendId);

            PrefsUtil.put(activity, "isBusy", true);
            Intent intent = new Intent(activity, Call1V1Activity.class);
            PrefsUtil.put(activity, "callData", 0);
            intent.putExtra("id", activity.friendId);
            intent.putExtra("callType", 1);
            activity.startActivity(intent);
        } else {
            if (activity.tickCount == 0) {
                ToastUtil.show(activity, response.body().getMsg());
                // Choosing a channel and amount sets transMode to tick, stores the amount and
                // hands off to RoomActivity.translateText with the chosen channel.
                RechargeDialog.show(activity, (payChannel, amount) -> {
                    activity.transMode = "tick";
                    activity.transAmount = amount;
                    RoomActivity.translateText(activity, payChannel);
                }, activity.tickCount);

            } else {
                ToastUtil.show(activity, response.body().getMsg());
            }
        }
    }

    @Override
    public void onFailure(Call<BaseBean> call, Throwable t) {
        activity.callButton.setEnabled(true);
    }
}
