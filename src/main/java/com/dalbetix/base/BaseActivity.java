/*
 * Base of the app's signed-in screens. onCreate restores the session the login callbacks stored
 * (user id, token, service account id, role, counters, VIP state and the device descriptor), so
 * every screen sees them in its own fields; the listeners set and cancel dialog and loadingDialog
 * around their requests. The screen joins the event bus after onCreate, once its views exist, and
 * stays on it until onDestroy, so MainActivity keeps relaying socket traffic while other screens
 * are on top. logout ends the session when the server answers 1020 and opens LoginActivity.
 */
package com.dalbetix.base;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbetix.activity.LoginActivity;
import com.dalbetix.bean.BaseBean;
import com.google.firebase.analytics.FirebaseAnalytics;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import api.ApiService;
import api.RetrofitClient;
import app.common.ToastUtil;
import config.AppConfig;
import event.EventMessage;
import lifecycle.ActivityInitializer;
import okhttp3.FormBody;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import util.PrefsUtil;

public class BaseActivity extends AppCompatActivity {
    /**
     * The signed-in user's id; static, so a login callback setting it reaches every screen.
     */
    public static String userId;
    public static String magicId;
    public String token;
    public String serviceId;
    public String brand;
    public int role;
    public int tickCount;
    public int transCount;
    public int goldCount;
    public int vip;
    public String expireTime;
    /**
     * Purchase value of the product being bought, logged with the purchase event.
     */
    public double price;
    public Dialog dialog;
    public Dialog loadingDialog;
    public FirebaseAnalytics firebaseAnalytics;
    public FirebaseAnalytics analytics;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        userId = PrefsUtil.get(this, "id", "").toString();
        token = PrefsUtil.get(this, "token", "").toString();
        serviceId = PrefsUtil.get(this, "serviceId", "").toString();
        brand = PrefsUtil.get(this, "brand", "").toString();
        role = (int) PrefsUtil.get(this, "role", 0);
        tickCount = (int) PrefsUtil.get(this, "tickCount", 0);
        transCount = (int) PrefsUtil.get(this, "transCount", 0);
        goldCount = (int) PrefsUtil.get(this, "goldCount", 0);
        vip = (int) PrefsUtil.get(this, "vip", 0);
        expireTime = PrefsUtil.get(this, "expireTime", "").toString();
        firebaseAnalytics = analytics = FirebaseAnalytics.getInstance(this);
    }

    @Override
    public void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * Screens that handle events override this with their own Subscribe annotation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(EventMessage event) {
    }

    /**
     * Logs a named analytics event with its value.
     */
    public void reportEvent(String event, String value) {
        Bundle bundle = new Bundle();
        bundle.putString("value", value);
        firebaseAnalytics.logEvent(event, bundle);
    }

    /**
     * Sends one purchase log line to the log endpoint; the reply is not used.
     */
    public void sendDataValue(String data) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.postLog(new FormBody.Builder().add("data", data).build()).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
            }
        });
    }

    /**
     * Ends the session after the server rejected the token (code 1020) or the account is gone:
     * shows the server's message, clears the stored login, closes the chat socket and every
     * screen, and opens LoginActivity.
     */
    public static void logout(Context context, String msg) {
        ToastUtil.show(context, msg);
        endSession(context);
    }

    /**
     * Clears the stored login, closes the chat socket and every screen, and opens LoginActivity.
     */
    public static void endSession(Context context) {
        PrefsUtil.put(context, "login", false);
        PrefsUtil.put(context, "token", "");
        AppConfig.token = "";
        EventBus.getDefault().post(new EventMessage(1001, "loginOut"));
        ActivityInitializer.finishAll();
        Intent intent = new Intent(context, LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Tells the server the session ends, with the token still held in AppConfig; the reply is not
     * used.
     */
    public static void logoutRequest() {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);
        apiService.logout(new FormBody.Builder().build()).enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
            }
        });
    }
}
