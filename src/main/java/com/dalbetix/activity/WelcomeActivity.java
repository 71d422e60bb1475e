/*
 * Splash screen that prepares shared app state and then routes the user onward. onCreate starts
 * MyMessageService, stores the device id, clears the isBusy and isCall flags, and builds a
 * "$"-separated device descriptor. That descriptor is saved under "brand", copied with the saved
 * token into AppConfig, and sent to the log endpoint through sendLog. saveTransTime then refreshes
 * the translation stamp, and a three-second CountDownTimer picks MainActivity or LoginActivity
 * from the saved login flag and token before finishing. The timer field is shared by onFinish and
 * onDestroy, and whichever runs first cancels and clears it.
 */
package com.dalbetix.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.appcompat.app.AppCompatActivity;

import com.dalbetix.R;
import com.dalbetix.bean.BaseBean;
import com.dalbetix.service.MyMessageService;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import api.ApiService;
import api.RetrofitClient;

import config.AppConfig;

import okhttp3.FormBody;
import okhttp3.HttpUrl;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import util.DateUtils;
import util.DeviceUtils;
import util.PrefsUtil;
import util.StringUtils;

public class WelcomeActivity extends AppCompatActivity {

    /**
     * Set in onCreate and cleared to null by onFinish or onDestroy; null means the countdown
     * already finished or was cancelled.
     */
    public CountDownTimer timer;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        // Started first, before any routing decision, so it runs whichever screen the timer later
        // opens.
        Intent intentService= new Intent (this, MyMessageService.class);
        startService(intentService);

        // Kept in the static AppConfig so later code can read it without a Context.
        AppConfig.deviceId = DeviceUtils.getDeviceId(this);
        Log.e("UUID", "DeviceId===>>>" + AppConfig.deviceId);

        // Both flags are reset to false on every launch of this screen, so a true value left from
        // an earlier session does not carry over.
        PrefsUtil.put(WelcomeActivity.this, "isBusy", false);
        PrefsUtil.put(WelcomeActivity.this, "isCall", false);

        String sysVersion ="";
        try {
            sysVersion = android.os.Build.VERSION.RELEASE;//系统版本
        }catch (Exception e){}
        String phoneBrand ="";
        try {
            phoneBrand = android.os.Build.BRAND;//手机品牌
        }catch (Exception e){}
        String phoneModel ="";
        try {
            phoneModel = android.os.Build.MODEL;//手机型号
        }catch (Exception e){}
        // Country code falls back in three steps: the SIM country from TelephonyManager, then the
        // default Locale's country when that is empty, and finally "" if even the Locale lookup
        // throws. The SIM value is lower case (for example "us") while Locale.getCountry() is
        // upper case ("US"), so one device can report either form.
        String code="";
        try {
            Locale locale = Locale.getDefault();
            // 方法一：通过TelephonyManager获取国家代码
            TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
            code = telephonyManager.getSimCountryIso();
            if (StringUtils.isEmpty(code)){
                code = locale.getCountry();
            }
        }catch (Exception ex){
            try {

                Locale locale = Locale.getDefault();
                code = locale.getCountry();
            }catch (Exception efe){code="";}
        }

        String language="";
        try {
            language =  Locale.getDefault().getLanguage();
        }catch (Exception e){}

        // Channel and app version are fixed literals here rather than read from the build.
        String channel="1";
        String version="49";
        // Field order is fixed: channel, language, country, version, OS release, model, brand.
        // With language "en", country "us", release "13", model "X1" and brand "Y" the result is
        // "1$en$us$49$13$X1$Y". An empty field leaves two "$" side by side, so every field keeps
        // its position.
        String BRAND = channel + "$" + language + "$" + code + "$" + version + "$" + sysVersion + "$" + phoneModel + "$" + phoneBrand;
        PrefsUtil.put(WelcomeActivity.this, "brand", BRAND);

        // A missing token defaults to "", which is what AppConfig.token receives on a first
        // launch.
        String token = PrefsUtil.get(WelcomeActivity.this, "token", "").toString();
        AppConfig.brand = BRAND;
        AppConfig.token = token;
        // Each call makes its own asynchronous request, so the two log lines are sent
        // independently and may arrive in either order.
        sendLog("brand:::"+ BRAND);
        sendLog("AppConfig.brand:::"+ AppConfig.brand);

        // Only the local log uses this text; nothing built here is stored or sent.
        StringBuilder BASIC_INFO_CONTENT = new StringBuilder();
        BASIC_INFO_CONTENT.append("brand").append(":").append(AppConfig.brand).append("\n");
        BASIC_INFO_CONTENT.append("appVersion").append(":").append(version).append("\n");
        BASIC_INFO_CONTENT.append("sysVersion").append(":").append(sysVersion).append("\n");
        BASIC_INFO_CONTENT.append("phoneBrand").append(":").append(phoneBrand).append("\n");
        BASIC_INFO_CONTENT.append("phoneModel").append(":").append(phoneModel).append("\n");
        BASIC_INFO_CONTENT.append("code").append(":").append(code).append("\n");
        BASIC_INFO_CONTENT.append("language").append(":").append(language);
        Log.e("BRAND", BASIC_INFO_CONTENT.toString());

        // A failure here is only printed, so startup still reaches the timer.
        try {
            saveTransTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }

        // 3000 ms in total with 1000 ms ticks; onTick is empty, so only onFinish acts, once, about
        // three seconds after start().
        timer = new CountDownTimer(3000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                // Clearing the field here means onDestroy, which follows finish(), finds null and
                // skips a second cancel.
                if (timer != null) {
                    timer.cancel();
                    timer = null;
                }

                // Needs both a true "login" flag and a non-empty stored token; if either check
                // fails, the user goes to LoginActivity.
                if ((boolean) PrefsUtil.get(WelcomeActivity.this, "login", false) && !StringUtils.isEmpty(PrefsUtil.get(WelcomeActivity.this, "token", "").toString())) {
                    startActivity(new Intent(WelcomeActivity.this, MainActivity.class));
                } else {
                    startActivity(new Intent(WelcomeActivity.this, LoginActivity.class));
                }
                // Removes the splash from the back stack, so Back from the next screen does not
                // return here.
                finish();
            }
        };

        timer.start();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops a pending countdown when the activity goes away early, so onFinish never starts
        // another screen from a destroyed one.
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * Refreshes the stored "transTime" stamp and, at the same moment, clears a "transCode" of
     * "noTrans". Nothing changes while DateUtils.isRecent accepts the saved stamp.
     */
    public final void saveTransTime() throws ParseException {
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String oldTime = PrefsUtil.get(WelcomeActivity.this, "transTime", "").toString();
        Date curDate = new Date(System.currentTimeMillis());
        String curTime = formatter.format(curDate);
        if (!DateUtils.isRecent(oldTime)) {
            String transCode = PrefsUtil.get(WelcomeActivity.this, "transCode", "").toString();
            // Only the exact value "noTrans" is cleared; any other transCode is left as is.
            if (transCode.equals("noTrans")) PrefsUtil.put(WelcomeActivity.this, "transCode", "");
            PrefsUtil.put(WelcomeActivity.this, "transTime", curTime);
        }
    }

    /**
     * Sends one string to the log endpoint as a single form pair named "data", with index 0 of
     * mFiled paired with index 0 of mValue. The call is enqueued asynchronously and both callbacks
     * are empty, so the result and any failure are discarded and the caller never waits.
     */
    public final void sendLog(String data) {
        ApiService apiService = RetrofitClient.getRetrofit().create(ApiService.class);

        ArrayList<String> mFiled = new ArrayList<>();
        ArrayList<String> mValue = new ArrayList<>();

        // form-encode the field name and its value
        HttpUrl.Companion companion = HttpUrl.Companion;
        mFiled.add(companion.canonicalize$okhttp("data", 0, "data".length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));
        mValue.add(companion.canonicalize$okhttp(data, 0, data.length(), " \"':;<=>@[]^`{}|/\\?#&!$(),~", false, false, true, false, null));

        Call<BaseBean> call = apiService.postLog(new FormBody(mFiled, mValue));
        call.enqueue(new Callback<BaseBean>() {
            @Override
            public void onResponse(Call<BaseBean> call, Response<BaseBean> response) {
            }

            @Override
            public void onFailure(Call<BaseBean> call, Throwable t) {
            }
        });
    }
}
