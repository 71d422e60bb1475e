/*
 * Handles the server's verification reply for a gold purchase made from RemarkActivity. On code 0
 * it finishes the order and stores the new gold count in preferences and on the activity. It then
 * reports a USD purchase to Facebook and Firebase analytics, valued at activity.amount. All other
 * codes only produce toasts, and network failures are silent.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbetix.R;
import com.dalbetix.activity.RemarkActivity;
import com.dalbetix.bean.RechargeTelBean;

import app.account.AccountUtils;
import app.util.SpecialEffectsHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.PrefsUtil;
import app.common.ToastUtil;

public class RemarkRechargeCallback implements Callback<RechargeTelBean> {

    public final RemarkActivity activity;
    /**
     * GooglePayListener2 passes the Google order path here, and this value is what
     * AccountUtils.finishOrder receives.
     */
    public final String productId;

    public RemarkRechargeCallback(RemarkActivity activity, String productId) {
        this.activity = activity;
        this.productId = productId;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {
        // A null body shows the get-data-failed toast, the same message as code 1020.
        if (response.body() == null) {
            ToastUtil.show(activity, activity.getString(R.string.get_data_failed));
            return;
        }
        if (response.body().getCode() == 0) {
            ToastUtil.show(activity, activity.getString(R.string.pay_successfully));
            AccountUtils.finishOrder(productId);
            // The gold count is written to preferences and then to the field, so both hold the
            // verified balance.
            PrefsUtil.put(activity, "goldCount", response.body().getData().getGoldCount());
            activity.goldCount = response.body().getData().getGoldCount();

            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle params = SpecialEffectsHelper.newBundleWith("fb_currency", "USD");
            logger.logEvent("fb_mobile_purchase", activity.amount, params);

            Bundle bundle = new Bundle();
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, activity.amount);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY, "USD");
            activity.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE, bundle);
        } else if (response.body().getCode() == 1020) {
            ToastUtil.show(activity, activity.getString(R.string.get_data_failed));
        } else {
            ToastUtil.show(activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<RechargeTelBean> call, Throwable t) {

    }
}
