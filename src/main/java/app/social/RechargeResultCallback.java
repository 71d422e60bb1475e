/*
 * Handles the server's verification of a recharge purchase. On code 0 it shows a success string,
 * passes googleOrderPath to AccountUtils.reportOrder, stores the new transCount and posts it in an
 * event with code 10003. It then logs a purchase of fragment.ratio in USD with both the Facebook
 * and Firebase loggers. An empty body and code 1020 show the same failure string; other codes show
 * the server message.
 */
package app.social;

import android.annotation.SuppressLint;
import android.os.Bundle;

import app.account.AccountUtils;
import app.common.PrefsUtil;
import app.common.ToastUtil;
import app.event.EventMessage;
import app.util.SpecialEffectsHelper;
import com.facebook.appevents.AppEventsLogger;
import com.dalbetix.bean.RechargeTelBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

//验证充值结果
public class RechargeResultCallback implements Callback<RechargeTelBean> {
    public final MomentListFragment fragment;
    public final String googleOrderPath;

    public RechargeResultCallback(MomentListFragment fragment, String googleOrderPath) {
        this.fragment = fragment;
        this.googleOrderPath = googleOrderPath;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {
        if (response.body() == null) {
            ToastUtil.show(fragment.activity, fragment.getString(2131820987));

            return;
        }
        if (response.body().getCode() == 0) {
            ToastUtil.show(fragment.activity, fragment.getString(2131820988));
            AccountUtils.reportOrder(googleOrderPath);
            PrefsUtil.put(fragment.activity, "transCount",
                    response.body().getData().getTransCount());

            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage(10003,
                    "" + response.body().getData().getTransCount()));
            AppEventsLogger appEventsLogger = AppEventsLogger.newLogger(fragment.activity);

            Bundle bundle = SpecialEffectsHelper.newBundleWith("fb_currency", "USD");

            // fragment.ratio is set in TransactionCallback when the product is chosen, so the
            // logged amount is the value of that chosen product.
            appEventsLogger.logEvent("fb_mobile_purchase", fragment.ratio, bundle);

            Bundle bundle2 = new Bundle();
            bundle2.putDouble("value", fragment.ratio);
            bundle2.putString("currency", "USD");
            fragment.firebaseAnalytics.logEvent("purchase", bundle2);
        } else if (response.body().getCode() == 1020) {
            ToastUtil.show(fragment.activity, fragment.getString(2131820987));
        } else {
            ToastUtil.show(fragment.activity, response.body().getMsg());
        }
    }

    @Override
    public void onFailure(Call<RechargeTelBean> call, Throwable t) {
    }
}
