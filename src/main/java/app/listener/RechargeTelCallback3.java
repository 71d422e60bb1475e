/*
 * Handles the server's reply to a recharge request made from the moment comment screen. On success
 * it confirms payment, drops the stored order, saves the new trans count and broadcasts it, then
 * records a USD purchase valued at activity.ratio in both Facebook app events and Firebase
 * Analytics. Every other outcome only shows a toast.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbetix.R;
import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.bean.RechargeTelBean;

import app.account.AccountUtils;
import app.util.SpecialEffectsHelper;
import util.PrefsUtil;
import app.common.ToastUtil;
import event.EventMessage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeTelCallback3 implements Callback<RechargeTelBean> {
    private final MomentCommentActivity activity;
    private final String orderId;

    public RechargeTelCallback3(MomentCommentActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {
        // A missing body, as Retrofit gives for a non-2xx status, is reported as a network error,
        // and nothing else runs.
        if (response.body() == null) {
            ToastUtil.show(activity, activity.getString(R.string.network_err));
            return;
        }
        // Code 0 is success, and getData() is read here without a check, so a success reply must
        // carry data.
        if (response.body().getCode() == 0) {
            ToastUtil.show(activity, activity.getString(R.string.paySuccess));
            // The orderId passed at construction picks which stored order is cleared.
            AccountUtils.clearOrder(orderId);
            PrefsUtil.put(activity, "transCount", response.body().getData().getTransCount());
            response.body().getData().getTransCount();
            // The new count travels as text in an EventMessage tagged 10003 for whatever listens
            // for that tag.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage(10003, "" + response.body().getData().getTransCount()));
            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle parameters = SpecialEffectsHelper.newBundleWith(
                    AppEventsConstants.EVENT_PARAM_CURRENCY,
                    "USD"
            );
            // The value logged here is activity.ratio, the same figure Firebase receives below, so
            // both analytics record the same amount.
            logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, activity.ratio, parameters);
            Bundle eventAttributes = new Bundle();
            eventAttributes.putDouble(FirebaseAnalytics.Param.VALUE, activity.ratio);
            eventAttributes.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            activity.firebaseAnalytics.logEvent("purchase", eventAttributes);
        } else if (response.body().getCode() == 1020) {
            ToastUtil.show(activity, activity.getString(R.string.network_err));
        } else {
            ToastUtil.show(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<RechargeTelBean> call, Throwable t) {

    }
}
