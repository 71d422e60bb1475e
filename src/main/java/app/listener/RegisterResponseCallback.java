/*
 * Finishes a registration request from the profile setup screen. Either outcome first re-enables
 * the confirm button and closes the loading dialog. On code 0 it saves the returned profile and
 * config to preferences and copies the key values onto the activity, BaseActivity.userId and
 * AppConfig.token. It then logs registration events to Firebase, Adjust and Facebook, runs
 * ActivityInitializer.initialize() and opens MainActivity. Other codes only show the message.
 */
package app.listener;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.SetInformationActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.LoginBean;

import config.AppConfig;
import lifecycle.ActivityInitializer;
import util.PrefsUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RegisterResponseCallback implements Callback<LoginBean> {

    private final SetInformationActivity activity;

    public RegisterResponseCallback(SetInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call<LoginBean> call, Throwable t) {
        // Unlocks the screen so the user can retry after a network failure.
        activity.confirmView.setEnabled(true);
        activity.dialog.cancel();
    }

    @Override
    public void onResponse(Call<LoginBean> call, Response<LoginBean> response) {
        Log.e("register", response.toString());
        // Done before the null check, so a reply without a body still unlocks the screen.
        activity.confirmView.setEnabled(true);
        activity.dialog.cancel();
        if (response.body() == null) {
            return;
        }
        if (response.body().getCode() == 0) {
            Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
            PrefsUtil.putValue(activity, "token", response.body().getData().getProfile().getToken());
            // Appending "" stores these values as strings; a null field would be stored as the
            // text "null".
            PrefsUtil.putValue(activity, "age", response.body().getData().getProfile().getAge() + "");
            PrefsUtil.putValue(activity, "name", response.body().getData().getProfile().getName() + "");
            PrefsUtil.putValue(activity, "birth", response.body().getData().getProfile().getBirth() + "");
            PrefsUtil.putValue(activity, "avatar", response.body().getData().getProfile().getAvatar() + "");
            PrefsUtil.putValue(activity, "gender", response.body().getData().getProfile().getGender() + "");
            PrefsUtil.putValue(activity, "id", response.body().getData().getProfile().getId() + "");
            PrefsUtil.putValue(activity, "serviceId", response.body().getData().getConfig().getServiceId() + "");
            // These three are stored with their own types, without the string conversion used
            // above.
            PrefsUtil.putValue(activity, "tickCount", response.body().getData().getProfile().getTickCount());
            PrefsUtil.putValue(activity, "transCount", response.body().getData().getProfile().getTransCount());
            PrefsUtil.putValue(activity, "role", response.body().getData().getProfile().getRole());
            PrefsUtil.putValue(activity, "login", true);
            PrefsUtil.putValue(activity, "loginType", "phone");
            activity.tickCount = response.body().getData().getProfile().getTickCount();
            activity.transCount = response.body().getData().getProfile().getTransCount();
            // userId is static on BaseActivity, so every screen sees the new id; it has to be set
            // before the analytics events below, which send it.
            BaseActivity.userId = response.body().getData().getProfile().getId();
            activity.serviceId = response.body().getData().getConfig().getServiceId();
            activity.token = response.body().getData().getProfile().getToken();
            activity.role = response.body().getData().getProfile().getRole();
            // AppConfig.token copies the activity field set just above, so these two lines must
            // stay in this order.
            AppConfig.token = activity.token;

            Bundle bundle = new Bundle();
            bundle.putString("user_id", BaseActivity.userId);
            activity.firebaseAnalytics.logEvent("user_register", bundle);

            // Tags the Adjust registration event with the new user id as a callback parameter.
            AdjustEvent adjustEvent = new AdjustEvent("rsf87b");
            adjustEvent.addCallbackParameter("uid", BaseActivity.userId);
            Adjust.trackEvent(adjustEvent);

            AppEventsLogger logger = AppEventsLogger.newLogger(activity);
            logger.logEvent("fb_mobile_complete_registration");

            // Runs only after every session value above has been saved, and before MainActivity is
            // opened.
            ActivityInitializer.initialize();
            activity.startActivity(new Intent(activity, MainActivity.class));
        } else {
            Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
        }
    }
}
