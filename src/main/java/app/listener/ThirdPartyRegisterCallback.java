/*
 * Handles the server reply to a registration request. In every outcome it re-enables the save
 * control and closes the progress dialog. On code 0 it wipes the "share_data" preferences and
 * stores the returned profile, config and third-party login fields, and copies key values into
 * static and activity fields. It then reports the registration to Firebase, Adjust and Facebook,
 * runs ActivityInitializer and opens MainActivity. Any other code only shows the server message.
 * The activity's thirdType, thirdToken and thirdId are read here, so they must be set before the
 * request is sent.
 */
package app.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustEvent;
import com.facebook.appevents.AppEventsLogger;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.RegisterActivity;
import com.dalbetix.base.BaseActivity;
import com.dalbetix.bean.LoginBean;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import config.AppConfig;
import lifecycle.ActivityInitializer;
import util.PrefsUtil;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ThirdPartyRegisterCallback implements Callback<LoginBean> {

    private final RegisterActivity activity;

    public ThirdPartyRegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<LoginBean> call, @NonNull Response<LoginBean> response) {
        // Re-enabling before any check means a null body or an error code still leaves the button
        // usable for another try.
        activity.saveText.setEnabled(true);
        Log.e("register", response.toString());
        activity.loadingDialog.cancel();
        // The return comes after the dialog is cancelled, so an empty reply never leaves the
        // screen blocked.
        if (response.body() == null) return;
        if (response.body().getCode() == 0) {
            Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
            SharedPreferences preferences = activity.getSharedPreferences("share_data",
                    Context.MODE_PRIVATE);
            @SuppressLint("CommitPrefEdits")
            SharedPreferences.Editor editor = preferences.edit();
            // clear() only takes effect once apply or commit runs below. It removes every value of
            // an earlier account from "share_data" before the new profile is written.
            editor.clear();
            // apply() through reflection where available, commit() otherwise
            boolean applied = false;
            try {
                // The cached Method may be null, in which case applied stays false. An exception
                // from invoke is swallowed with the same result, so commit() is the fallback in
                // both cases.
                Method applyMethod = PrefsUtil.SharedPreferencesCompat.applyMethod;
                if (applyMethod != null) {
                    applyMethod.invoke(editor);
                    applied = true;
                }
            } catch (IllegalArgumentException | IllegalAccessException | InvocationTargetException e) {
            }
            if (!applied) {
                editor.commit();
            }
            // Most values are concatenated with "" so they are stored as strings (an id of 42
            // becomes "42"), while token and role are stored as returned.
            PrefsUtil.put(activity, "token", response.body().getData().getProfile().getToken());
            PrefsUtil.put(activity, "age", "" + response.body().getData().getProfile().getAge());
            PrefsUtil.put(activity, "name", "" + response.body().getData().getProfile().getName());
            PrefsUtil.put(activity, "birth", "" + response.body().getData().getProfile().getBirth());
            PrefsUtil.put(activity, "avatar", "" + response.body().getData().getProfile().getAvatar());
            PrefsUtil.put(activity, "gender", "" + response.body().getData().getProfile().getGender());
            PrefsUtil.put(activity, "id", "" + response.body().getData().getProfile().getId());
            PrefsUtil.put(activity, "serviceId", "" + response.body().getData().getConfig().getServiceId());
            PrefsUtil.put(activity, "role", response.body().getData().getProfile().getRole());
            PrefsUtil.put(activity, "login", true);
            PrefsUtil.put(activity, "thirdType", activity.thirdType);
            PrefsUtil.put(activity, "thirdToken", activity.thirdToken);
            PrefsUtil.put(activity, "thirdId", activity.thirdId);
            // userId is static, so every activity sees the new id. It is set here because the
            // Firebase and Adjust calls below read it.
            BaseActivity.userId = response.body().getData().getProfile().getId();
            activity.serviceId = response.body().getData().getConfig().getServiceId();
            activity.token = response.body().getData().getProfile().getToken();
            activity.role = response.body().getData().getProfile().getRole();
            // Firebase 数据统计：注册成功
            Bundle params = new Bundle();
            params.putString("user_id", BaseActivity.userId);
            activity.firebaseAnalytics.logEvent("user_register", params);
            AppConfig.token = activity.token;
            AdjustEvent registerEvent = new AdjustEvent("ADJUST_EVENT_TOKEN");
            registerEvent.addCallbackParameter("uid", BaseActivity.userId);
            Adjust.trackEvent(registerEvent);
            // Facebook 数据统计：注册成功
            AppEventsLogger fbLogger = AppEventsLogger.newLogger(activity);
            fbLogger.logEvent("fb_mobile_complete_registration");
            ActivityInitializer.init();
            Intent intent = new Intent(activity, MainActivity.class);
            // The register screen is not finished here, so it stays on the back stack beneath
            // MainActivity.
            activity.startActivity(intent);
        } else {
            Toast.makeText(activity, response.body().getMsg(), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<LoginBean> call, @NonNull Throwable t) {
        // On a network failure only the controls are restored; no message is shown.
        activity.saveText.setEnabled(true);
        activity.loadingDialog.cancel();
    }
}
