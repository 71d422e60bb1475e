/*
 * Handles the server's reply to a gold-recharge order verification. On success it records the
 * order, stores the new gold balance in preferences and on the activity, and refreshes the balance
 * text. It then reports the purchase to Facebook and Firebase analytics using the activity's
 * amount in USD. Other outcomes only show a toast.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbetix.R;
import com.dalbetix.activity.RechargeGoldActivity;
import com.dalbetix.bean.RechargeTelBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.util.SpecialEffectsHelper;
import app.account.AccountUtils;
import util.PrefsUtil;
import app.common.ToastUtil;

public class GoldRechargeCallback2 implements Callback<RechargeTelBean> {
    
    public final RechargeGoldActivity activity;

    public final String orderId;

    public GoldRechargeCallback2(RechargeGoldActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    @Override
    public void onFailure(Call<RechargeTelBean> call, Throwable t) {
        ToastUtil.showMessage(activity.getApplicationContext(), "Order verification failed. Please try again or restart the app");
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {
        // A missing body, as Retrofit gives for a non-2xx reply, is treated like a retryable
        // purchase failure.
        if (response.body() == null) {
            ToastUtil.showToast(activity, activity.getString(R.string.buy_failed_try_later));
            return;
        }
        if (response.body().getCode() == 0) {
            ToastUtil.showToast(activity, activity.getString(R.string.buy_success));
            // The order id is recorded only after a confirmed verification; the same gold count is
            // then written to preferences, the activity field and the label so all three agree.
            AccountUtils.recordOrder(orderId);
            PrefsUtil.put(activity, "goldCount", response.body().getData().getGoldCount());
            activity.goldCount = response.body().getData().getGoldCount();
            activity.goldCountText.setText(response.body().getData().getGoldCount() + "");
            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle parameters = SpecialEffectsHelper.newBundleWith(AppEventsConstants.EVENT_PARAM_CURRENCY, "USD");
            // The amount reaches Facebook twice: as the logged value and as a string value-to-sum
            // parameter.
            parameters.putString(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, activity.amount + "");
            logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, activity.amount, parameters);
            Bundle bundle = new Bundle();
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, activity.amount);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            activity.analytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
        } else if (response.body().getCode() == 1020) {
            ToastUtil.showToast(activity, activity.getString(R.string.buy_failed_try_later));
        } else {
            ToastUtil.showMessage(activity.getApplicationContext(), "Order verification failed. Please try again or restart the app");
        }
    }
}
