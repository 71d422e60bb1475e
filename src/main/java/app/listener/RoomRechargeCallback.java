/*
 * Handles a recharge verification reply inside the room screen. On success it records the order
 * and, depending on the activity's transMode, stores the updated tick, translation or gold
 * balance. It then posts a sticky event carrying the translation count and logs the purchase to
 * Facebook and Firebase with transAmount in USD.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbetix.R;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.bean.RechargeTelBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.SpecialEffectsHelper;
import app.account.AccountUtils;
import event.EventMessage;
import util.PrefsUtil;
import app.common.ToastUtil;

public class RoomRechargeCallback implements Callback<RechargeTelBean> {
    
    public final RoomActivity activity;

    public final String orderId;

    public RoomRechargeCallback(RoomActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    /**
     * Network failures are ignored without any message.
     */
    @Override
    public void onFailure(Call<RechargeTelBean> call, Throwable t) {

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {
        if (response.body() == null) {
            ToastUtil.showToast(activity, activity.getString(R.string.buy_failed_try_later));
            return;
        }
        if (response.body().getCode() == 0) {
            ToastUtil.showToast(activity, activity.getString(R.string.buy_success));
            AccountUtils.recordOrder(orderId);
            // transMode must be non-null; a value other than tick, trans or gold skips the balance
            // update but still posts the event and logs the purchase.
            if (activity.transMode.equals("tick")) {
                PrefsUtil.put(activity, "tickCount", response.body().getData().getTickCount());
                activity.tickCount = response.body().getData().getTickCount();
            } else if (activity.transMode.equals("trans")) {
                PrefsUtil.put(activity, "transCount", response.body().getData().getTransCount());
                activity.transCount = response.body().getData().getTransCount();
            } else if (activity.transMode.equals("gold")) {
                PrefsUtil.put(activity, "goldCount", response.body().getData().getGoldCount());
                activity.transCount = response.body().getData().getTransCount();
            }
            // The event is sticky, so a subscriber that registers later still receives code 10003
            // with the translation count as text.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage(10003, response.body().getData().getTransCount() + ""));
            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle parameters = SpecialEffectsHelper.newBundleWith(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            // Only the currency goes into the Facebook parameters; the amount is passed as the
            // logged value.
            logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, activity.transAmount, parameters);
            Bundle bundle = new Bundle();
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, activity.transAmount);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            activity.analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
        } else if (response.body().getCode() == 1020) {
            ToastUtil.showToast(activity, activity.getString(R.string.buy_failed_try_later));
        } else {
            // Codes other than 0 and 1020 show the server's own message.
            ToastUtil.showToast(activity, response.body().getMsg());
        }
    }
}
