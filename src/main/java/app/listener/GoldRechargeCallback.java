/*
 * Handles the server's reply to a gold recharge made from the video call screen. On code 0 it
 * shows a success toast, clears the pending order for this recharge number, and stores the new
 * gold count in preferences and on the activity. It also logs a purchase worth the activity's
 * price in USD to both Facebook and Firebase analytics. Code 1020 and an empty body show the same
 * fixed message, and other codes show the server message.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.account.AccountUtils;
import util.PrefsUtil;
import app.common.ToastUtil;
import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.bean.RechargeTelBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GoldRechargeCallback implements Callback<RechargeTelBean> {
    public final VideoCallActivity activity;
    public final String rechargeNumber;

    public GoldRechargeCallback(VideoCallActivity activity, String rechargeNumber) {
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
            // Preferences keep the count beyond this screen, while the activity field updates the
            // screen itself.
            PrefsUtil.put(activity, "goldCount", response.body().getData().getGoldCount());
            activity.goldCount = response.body().getData().getGoldCount();

            AppEventsLogger facebookLogger = AppEventsLogger.newLogger(activity);
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            // The logged value is the activity's price at reply time, not a value from the
            // response, so that field must still hold the amount paid.
            double value = activity.price;
            facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, value, params);

            Bundle firebaseParams = new Bundle();
            firebaseParams.putDouble(FirebaseAnalytics.Param.VALUE, activity.price);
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
