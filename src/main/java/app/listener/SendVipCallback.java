/*
 * Handles the server's answer to verifying a purchase made from SendVipActivity. On code 0 it
 * shows the success text, saves the product key through AccountUtils, records the price with the
 * Facebook app events logger and the analytics purchase event, and closes the screen. A null body
 * and code 1020 both show the network error text, other codes show the server message, and
 * transport failures do nothing.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.dalbetix.R;
import com.dalbetix.activity.SendVipActivity;
import com.dalbetix.bean.RechargeTelBean;

import app.account.AccountUtils;
import app.util.BuilderUtil;
import app.utils.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SendVipCallback implements Callback<RechargeTelBean> {
    public final SendVipActivity activity;
    public final String key;
    public SendVipCallback(SendVipActivity sendVipActivity, String str) {
        this.activity = sendVipActivity;
        this.key = str;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {
        if (response.body() == null) {
            Activity activityMain = this.activity;
            ToastUtil.show(activityMain, activityMain.getString(R.string.text_network_error));
            return;
        }
        if (response.body().getCode() == 0) {
            Activity activityMain2 = this.activity;
            ToastUtil.show(activityMain2, activityMain2.getString(R.string.text_camera_allow));
            // Only the key is saved here; no vip flag, expiry or event message is written.
            AccountUtils.saveKey(this.key);
            AppEventsLogger newLogger = AppEventsLogger.newLogger(this.activity);
            Bundle bundle = BuilderUtil.bundleOf("fb_currency", "USD");
            // The price is added to _valueToSum as text and is also the event amount, both in USD.
            // For a price of 9.99 the bundle holds the string 9.99.
            bundle.putString("_valueToSum", "" + this.activity.price);
            double price = this.activity.price;
            newLogger.logEvent("fb_mobile_purchase", price, bundle);
            Bundle bundle2 = new Bundle();
            bundle2.putDouble("value", this.activity.price);
            bundle2.putString("currency", "USD");
            this.activity.analytics.logEvent("purchase", bundle2);
            this.activity.finish();
            return;

        } else if (response.body().getCode() == 1020) {
            Activity activityMain3 = this.activity;
            ToastUtil.show(activityMain3, activityMain3.getString(R.string.text_network_error));
            return;
        } else {
            ToastUtil.show(this.activity, response.body().getMsg());
            return;
        }
    }

    @Override
    public void onFailure(Call<RechargeTelBean> call, Throwable th) {

    }
}
