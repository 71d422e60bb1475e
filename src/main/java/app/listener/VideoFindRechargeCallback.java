/*
 * Handles the server's answer to verifying a purchase made on VideoFindActivity. On code 0 it
 * shows the success text, saves the product key, and stores the returned tickCount in prefs and on
 * the activity. It then posts an EventMessage with code 10003 carrying that count as text, and
 * records the price with the Facebook logger and the analytics purchase event. It leaves the
 * screen open. A null body and code 1020 show the network error text, other codes the server
 * message, and failures are ignored.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;

import com.facebook.appevents.AppEventsLogger;
import com.dalbetix.R;
import com.dalbetix.activity.VideoFindActivity;
import com.dalbetix.bean.RechargeTelBean;

import app.account.AccountUtils;
import app.event.EventMessage;
import app.util.BuilderUtil;
import app.utils.PrefsUtil;
import app.utils.ToastUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VideoFindRechargeCallback implements Callback<RechargeTelBean> {
    public final VideoFindActivity activity;
    public final String key;

    public VideoFindRechargeCallback(VideoFindActivity videoFindActivity, String str) {
        this.activity = videoFindActivity;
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
            AccountUtils.saveKey(this.key);
            // tickCount is read from getData three times, and the key has already been saved by
            // this point; a null data object would throw here.
            PrefsUtil.put(this.activity, "tickCount", response.body().getData().getTickCount());
            VideoFindActivity videoFindActivity = this.activity;
            videoFindActivity.tickCount = response.body().getData().getTickCount();
            // The count is converted to text by concatenation, so a tickCount of 5 becomes the
            // message text 5.
            org.greenrobot.eventbus.EventBus.getDefault().postSticky(new EventMessage(10003, "" + response.body().getData().getTickCount()));
            AppEventsLogger newLogger = AppEventsLogger.newLogger(this.activity);
            Bundle bundle = BuilderUtil.bundleOf("fb_currency", "USD");
            double d = this.activity.price;
            // The price is logged with currency USD but, unlike the VIP callbacks, with no
            // _valueToSum entry in the bundle.
            newLogger.logEvent("fb_mobile_purchase", d, bundle);
            Bundle bundle2 = new Bundle();
            bundle2.putDouble("value", this.activity.price);
            bundle2.putString("currency", "USD");
            this.activity.analytics.logEvent("purchase", bundle2);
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
