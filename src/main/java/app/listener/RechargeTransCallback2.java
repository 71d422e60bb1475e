/*
 * Handles the server's reply to a translation-credit purchase from MyCommentAndLikeActivity. On
 * code 0 it finishes the billing order and stores the new transCount in preferences and on the
 * activity. It then passes the count on inside an EventMessage with 10003 and reports the purchase
 * to Facebook and Firebase analytics. All other codes only produce toasts, and network failures
 * are silent.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.dalbetix.R;
import com.dalbetix.activity.MyCommentAndLikeActivity;
import com.dalbetix.bean.RechargeTelBean;

import app.account.AccountUtils;
import app.util.SpecialEffectsHelper;
import event.EventMessage;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.PrefsUtil;
import app.common.ToastUtil;

public class RechargeTransCallback2 implements Callback<RechargeTelBean> {
    public final MyCommentAndLikeActivity activity;
    public final String orderId;

    public RechargeTransCallback2(MyCommentAndLikeActivity activity, String orderId) {
        this.activity = activity;
        this.orderId = orderId;
    }


    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {
        if (response.body() == null) {
            ToastUtil.show(activity, activity.getString(R.string.get_data_failed));
            return;
        }
        if (response.body().getCode() == 0) {
            ToastUtil.show(activity, activity.getString(R.string.pay_successfully));
            // The orderId given to the constructor is the order that is marked finished.
            AccountUtils.finishOrder(orderId);
            // The count goes to preferences and to the activity field together so the two agree;
            // the event carries it as a string.
            PrefsUtil.put(activity, "transCount", response.body().getData().getTransCount());
            activity.transCount = response.body().getData().getTransCount();
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage(10003, response.body().getData().getTransCount() + ""));

            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            Bundle params = SpecialEffectsHelper.newBundleWith("fb_currency", "USD");
            // Both analytics events use activity.ratio as the value and USD as the
            // currency.
            logger.logEvent("fb_mobile_purchase", activity.ratio, params);

            Bundle bundle = new Bundle();
            bundle.putDouble(FirebaseAnalytics.Param.VALUE, activity.ratio);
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
