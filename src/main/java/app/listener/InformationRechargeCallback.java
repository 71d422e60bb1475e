/*
 * Handles the server's verification reply for a Play purchase made from InformationActivity. On
 * code 0 it shows a success toast and clears the pending order for this recharge number. Then,
 * depending on the activity's source tag, it stores the new tick or trans count and broadcasts it
 * as event 10003. On every success it logs a purchase worth the activity's rating value in USD to
 * Facebook and Firebase. Code 1020 and an empty body show the same fixed message, and other codes
 * show the server message.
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
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.bean.RechargeTelBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class InformationRechargeCallback implements Callback<RechargeTelBean> {
    public final InformationActivity activity;
    public final String rechargeNumber;

    public InformationRechargeCallback(InformationActivity activity, String rechargeNumber) {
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
            // When this callback is created by GooglePayCallback2, the recharge number is the
            // billing transaction id, so a success clears that order.
            AccountUtils.clearOrder(rechargeNumber);

            // sourceTag must be non-null, since equals is called on it. A tag other than tick or
            // trans updates no count and posts no event, but the purchase is still logged.
            if (activity.sourceTag.equals("tick")) {
                PrefsUtil.put(activity, "tickCount", response.body().getData().getTickCount());
                activity.tickCount = response.body().getData().getTickCount();
                EventBus.getDefault().post(new EventMessage(10003, "" + response.body().getData().getTickCount()));
            } else if (activity.sourceTag.equals("trans")) {
                PrefsUtil.put(activity, "transCount", response.body().getData().getTransCount());
                activity.transCount = response.body().getData().getTransCount();
                EventBus.getDefault().post(new EventMessage(10003, "" + response.body().getData().getTransCount()));
            }

            AppEventsLogger facebookLogger = AppEventsLogger.newLogger(activity);
            Bundle params = new Bundle();
            params.putString(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            double value = activity.ratingValue;
            facebookLogger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, value, params);

            Bundle firebaseParams = new Bundle();
            firebaseParams.putDouble(FirebaseAnalytics.Param.VALUE, activity.ratingValue);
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
