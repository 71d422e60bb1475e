/*
 * Handles the server's answer to verifying a VIP purchase. A successful reply saves the key, marks
 * VIP in prefs and on the activity, stores the formatted expiry date, and posts an EventMessage
 * with code 10004. It then records the purchase with both the Facebook app events logger and the
 * analytics purchase event, and closes the screen. A null body and code 1020 both show the network
 * error text, other codes show the server's message, and transport failures are ignored.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.dalbetix.R;
import com.dalbetix.activity.VipActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.RechargeTelBean;

import java.text.SimpleDateFormat;

import app.account.AccountUtils;
import app.event.EventMessage;
import app.util.BuilderUtil;
import app.utils.PrefsUtil;
import app.utils.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VipRechargeCallback implements Callback<RechargeTelBean> {
    public final VipActivity activity;
    /**
     * Purchased product key, saved through AccountUtils.saveKey when the server confirms.
     */
    public final String key;

    public VipRechargeCallback(VipActivity vipActivity, String str) {
        this.activity = vipActivity;
        this.key = str;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onResponse(Call<RechargeTelBean> call, Response<RechargeTelBean> response) {
        if (response.body() == null) {
            Activity activity4 = this.activity;
            ToastUtil.show(activity4, activity4.getString(R.string.text_network_error));
            return;
        }
        if (response.body().getCode() == 0) {
            Activity activity2 = this.activity;
            ToastUtil.show(activity2, activity2.getString(R.string.text_camera_allow));
            AccountUtils.saveKey(this.key);
            PrefsUtil.put(this.activity, "vip", 1);
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            // The expiry is parsed as epoch milliseconds and formatted as yyyy-MM-dd in the device
            // time zone, so 0 becomes 1970-01-01 in UTC. A non-numeric value throws
            // NumberFormatException after the key and the vip flag have already been saved.
            this.activity.expireTime = simpleDateFormat.format(Long.valueOf(Long.parseLong(response.body().getData().getVipExpireTime())));
            VipActivity vipActivity = this.activity;
            PrefsUtil.put(vipActivity, "expireTime", vipActivity.expireTime);
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage(10004, ""));
            BaseActivity baseActivity = this.activity;
            baseActivity.vip = 1;
            // The price is reported twice: as the fb_mobile_purchase amount with _valueToSum and
            // currency USD, and as value and currency in the analytics purchase event.
            AppEventsLogger newLogger = AppEventsLogger.newLogger(baseActivity);
            Bundle bundle = BuilderUtil.bundleOf("fb_currency", "USD");
            bundle.putString("_valueToSum", "" + this.activity.price);
            double price = this.activity.price;
            newLogger.logEvent("fb_mobile_purchase", price, bundle);
            Bundle bundle2 = new Bundle();
            bundle2.putDouble("value", this.activity.price);
            bundle2.putString("currency", "USD");
            this.activity.analytics.logEvent("purchase", bundle2);
            // The screen closes only on code 0; on any error the user stays on VipActivity.
            this.activity.finish();
            return;
        } else if (response.body().getCode() == 1020) {
            Activity activity3 = this.activity;
            ToastUtil.show(activity3, activity3.getString(R.string.text_network_error));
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
