/*
 * Handles the server's verdict on a Google Play purchase for the recharge screen. On code 0 it
 * confirms payment, clears the stored order and saves the new trans count in prefs and on the
 * activity, then shows it. It then logs a USD purchase valued at activity.amount to Facebook app
 * events and Firebase Analytics. Null bodies and code 1020 show a network error; other codes and
 * transport failures show a fixed retry message.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.facebook.appevents.AppEventsConstants;
import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbetix.R;
import com.dalbetix.activity.RechargeTransActivity;
import com.dalbetix.bean.RechargeTelBean;

import account.AccountUtils;
import app.util.SpecialEffectsHelper;
import common.PrefsUtil;
import common.ToastUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeVerifyCallback implements Callback<RechargeTelBean> {

    private final RechargeTransActivity activity;
    private final String orderId;

    public RechargeVerifyCallback(RechargeTransActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }

    /**
     * 当请求失败时被调用
     */
    @Override
    public void onFailure(Call<RechargeTelBean> call, Throwable t) {
        // A transport failure shows the same retry text as an unknown code, using the application
        // context.
        ToastUtil.showMessage(activity.getApplicationContext(), "Order verification failed. Please try again or restart the app");
    }

    /**
     * 当服务器有响应时被调用
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {
        if (response.body() == null) {
            ToastUtil.show(activity, activity.getString(R.string.network_err));
            return;
        }

        // Code 0 reads getData() three times without a check, so a success reply must carry data.
        if (response.body().getCode() == 0) {
            ToastUtil.show(activity, activity.getString(R.string.paySuccess));
            // orderId here is the service order number that GooglePayFlow passes in.
            AccountUtils.clearOrder(orderId);
            PrefsUtil.put(activity, "transCount", response.body().getData().getTransCount());
            activity.transCount = response.body().getData().getTransCount();
            // Appending "" turns the count into text; passing the int to setText directly would
            // treat it as a string resource id.
            activity.transCountText.setText(response.body().getData().getTransCount() + "");


            AppEventsLogger logger = AppEventsLogger.newLogger(activity);

            // 1. Create a bundle to hold the event parameters.
            Bundle parameters = SpecialEffectsHelper.newBundleWith(
                    AppEventsConstants.EVENT_PARAM_CURRENCY,
                    "USD"
            );


            // The amount goes in both as the value-to-sum string parameter and as the event value,
            // and the same number reaches Firebase below as a double.
            parameters.putString(AppEventsConstants.EVENT_PARAM_VALUE_TO_SUM, activity.amount + "");

            logger.logEvent(AppEventsConstants.EVENT_NAME_PURCHASED, activity.amount, parameters);

            Bundle eventAttributes = new Bundle();
            eventAttributes.putDouble(FirebaseAnalytics.Param.VALUE, activity.amount);

            eventAttributes.putString(FirebaseAnalytics.Param.CURRENCY, "USD");

            activity.firebaseAnalytics.logEvent("purchase",
                    eventAttributes);
        } else if (response.body().getCode() == 1020) {
            // Code 1020 shows the network error, not the server's message.
            ToastUtil.show(activity, activity.getString(R.string.network_err));
        } else {
            // Any other code shows the fixed retry text rather than the server's msg.
            ToastUtil.showMessage(activity.getApplicationContext(), "Order verification failed. Please try again or restart the app");
        }
    }
}
