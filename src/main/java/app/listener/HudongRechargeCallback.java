/*
 * Handles the server's reply to a recharge made from HudongActivity. On code 0 it shows a success
 * toast, clears the pending order for this recharge number, stores the new trans count in
 * preferences and on the activity, and broadcasts it as event 10003. It also logs a purchase worth
 * the activity's ratio in USD to Facebook and Firebase. Code 1020 and an empty body show the same
 * fixed message, and other codes show the server message.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.account.AccountUtils;
import org.greenrobot.eventbus.EventBus;
import app.event.EventMessage;
import app.utils.PrefsUtil;
import app.utils.ToastUtil;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbetix.activity.HudongActivity;
import com.dalbetix.bean.RechargeTelBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class HudongRechargeCallback implements Callback<RechargeTelBean> {
    public final HudongActivity activity;
    public final String rechargeNumber;

    public HudongRechargeCallback(HudongActivity activity, String rechargeNumber) {
        this.activity = activity;
        this.rechargeNumber = rechargeNumber;
    }

    @Override
    @SuppressLint({"SetTextI18n"})
    public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {
        if (response.body() == null) {
            ToastUtil.show(activity, activity.getString(2131820987));
            return;
        }

        if (response.body().getCode() == 0) {
            ToastUtil.show(activity, activity.getString(2131820988));
            AccountUtils.clearOrder(rechargeNumber);
            PrefsUtil.put(activity, "transCount", response.body().getData().getTransCount());

            activity.transCount = response.body().getData().getTransCount();
            // The count is posted as a string, made by prefixing an empty string, under event code
            // 10003 for whoever listens on the dispatcher.
            EventBus.getDefault().post(new EventMessage(10003, "" + response.body().getData().getTransCount()));

            AppEventsLogger facebookLogger = AppEventsLogger.newLogger(activity);
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            // The logged value comes from the activity's ratio field rather than from the
            // response. It is copied to a double for the Facebook call and logged unchanged to
            // Firebase.
            double value = activity.ratio;
            facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, value, params);

            Bundle firebaseParams = new Bundle();
            firebaseParams.putDouble(FirebaseAnalytics.Param.VALUE, activity.ratio);
            firebaseParams.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            activity.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, firebaseParams);

        } else if (response.body().getCode() == 1020) {
            ToastUtil.show(activity, activity.getString(2131820987));
        } else {
            ToastUtil.show(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<RechargeTelBean> call, Throwable e) {
    }
}
