/*
 * Handles the server's answer to a purchase verification for VideoPlayActivity. On code 0 it
 * clears the stored order, saves the new gold count to preferences and to the activity, and logs
 * the purchase in USD at the activity's price to Facebook and Firebase analytics. An empty body or
 * code 1020 shows the recharge-failed message, and any other code shows the server message. A
 * network failure does nothing.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbetix.R;
import com.dalbetix.activity.VideoPlayActivity;
import com.dalbetix.bean.RechargeTelBean;

import app.account.AccountUtils;
import app.common.PrefsUtil;
import app.common.ToastUtil;
import app.util.SpecialEffectsHelper;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RechargeResultCallback implements Callback<RechargeTelBean> {
    private final VideoPlayActivity activity;

    private final String orderNo;

    public RechargeResultCallback(VideoPlayActivity activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }
    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {
        // An empty body counts as a failed recharge, unlike the callbacks that return silently.
        if(response.body()==null){
            ToastUtil.showToast(activity, activity.getString(R.string.recharge_faild));
            return;
        }
        if (response.body().getCode() == 0) {
            ToastUtil.showToast(activity, activity.getString(R.string.recharge_success));
            // orderNo holds the transaction id given by GooglePurchaseCallback. It is cleared only
            // on success, so a failed verification leaves the order stored.
            AccountUtils.clearOrder(orderNo);
            // The same gold count is written to preferences and to the activity field, so both
            // hold one value.
            PrefsUtil.put(activity, "goldCount", response.body().getData().getGoldCount());
            activity.goldCount = response.body().getData().getGoldCount();
            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle params = SpecialEffectsHelper.newBundleWith("fb_currency", "USD");
            // The logged amount comes from activity.price, not from the response.
            logger.logEvent("fb_mobile_purchase", activity.price, params);
            Bundle bundle = new Bundle();
            bundle.putDouble(FirebaseAnalytics.Param.VALUE,activity.price);
            bundle.putString(FirebaseAnalytics.Param.CURRENCY,"USD");
            activity.firebaseAnalytics.logEvent(FirebaseAnalytics.Event.PURCHASE,bundle);
            return;
        }
        if (response.body().getCode() == 1020) {
            ToastUtil.showToast(activity, activity.getString(R.string.recharge_faild));
            return;
        }
        ToastUtil.showToast(activity, response.body().getMsg());
    }

    @Override
    public void onFailure(Call<RechargeTelBean> call, Throwable t) {

    }
}
