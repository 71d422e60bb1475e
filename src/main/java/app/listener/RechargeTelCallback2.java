/*
 * Handles the server verdict on a video-call purchase. On code 0 it clears the locally saved order
 * and updates the tick or gold balance according to the pending gift type. It then logs purchase
 * events with the gift price to both analytics SDKs and stops the countdown. Other codes and an
 * empty body show a toast; a transport failure is ignored.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import com.facebook.appevents.AppEventsLogger;
import com.dalbetix.R;
import com.dalbetix.activity.VideoCallActivity2;
import com.dalbetix.bean.RechargeTelBean;

import org.greenrobot.eventbus.EventBus;

import app.account.AccountUtils;
import util.PrefsUtil;
import app.common.ToastUtil;
import event.EventMessage;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeTelCallback2 implements Callback<RechargeTelBean> {

    private final VideoCallActivity2 activity;
    private final String orderPath;

    public RechargeTelCallback2(VideoCallActivity2 activity, String orderPath) {
        this.activity = activity;
        this.orderPath = orderPath;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {

        if (response.body() == null) {
            ToastUtil.show(activity, activity.getString(R.string.recharge_trans_error));
            return;
        }

        if (response.body().getCode() == 0) {

            ToastUtil.show(activity, activity.getString(R.string.recharge_success));
            // The saved order at orderPath is cleared only after a confirmed success, so a failed
            // verification leaves it in place.
            AccountUtils.clearOrder(orderPath);

            // Only "tick" and "gold" update a balance, and a tick change is also posted on the
            // EventBus with code 10003 and the new count as text. Any other type changes no
            // balance but still logs the purchase.
            if (activity.pendingGiftType.equals("tick")) {
                PrefsUtil.put(activity, "tickCount", response.body().getData().getTickCount());
                activity.tickCount = response.body().getData().getTickCount();
                EventBus.getDefault().post(new EventMessage(10003, "" + response.body().getData().getTickCount()));
            } else if (activity.pendingGiftType.equals("gold")) {
                PrefsUtil.put(activity, "goldCount", response.body().getData().getGoldCount());
                activity.goldCount = response.body().getData().getGoldCount();
            }

            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle parameters = new Bundle();
            parameters.putString("fb_currency", "USD");
            logger.logEvent("fb_mobile_purchase", activity.giftPrice, parameters);

            Bundle bundle = new Bundle();
            bundle.putDouble("value", activity.giftPrice);
            bundle.putString("currency", "USD");
            activity.firebaseAnalytics.logEvent("purchase", bundle);

            activity.countdownLayout.setVisibility(View.GONE);
            // The null check covers a timer that was already stopped; clearing the field lets
            // later code test for null.
            if (activity.countdownTimer != null) {
                activity.countdownTimer.cancel();
                activity.countdownTimer = null;
            }

        } else if (response.body().getCode() == 1020) {
            ToastUtil.show(activity, activity.getString(R.string.recharge_trans_error));
        } else {
            ToastUtil.show(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<RechargeTelBean> call, Throwable t) {
    }
}
