package com.dalbetix;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import com.dalbetix.bean.LoginBean;

import java.util.function.BooleanSupplier;

import okhttp3.FormBody;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiService;
import api.RetrofitClient;
import config.AppConfig;
import standin.StandInServer;
import util.PrefsUtil;

/** Starts the stand-in backend for each test and points the app at it; helpers the job tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    protected final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        AppConfig.baseUrl = server.url();
        AppConfig.token = "";
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    /** Runs the main looper until the condition holds (replies from the server arrive on it) or 15 s pass (the machine may be busy). */
    protected static boolean idleUntil(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return true;
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        } while (System.currentTimeMillis() < deadline);
        return false;
    }

    /** Creates an account on the server as a third-party sign-up does and returns its reply data. */
    protected LoginBean.DataDTO register(String thirdId, String name, int gender) throws Exception {
        FormBody form = new FormBody.Builder().add("name", name).add("birth", "2000-01-01")
                .add("gender", "" + gender).add("type", "google").add("thirdToken", "tok").add("thirdId", thirdId)
                .add("thirdUrl", "").add("avatar", "a.png").add("os", "1").add("build", "49").build();
        return RetrofitClient.getRetrofit().create(ApiService.class)
                .register(form, AppConfig.BUILD_KEY).execute().body().getData();
    }

    /** Signs up a new user and stores the login as the login callbacks do; returns the user id. */
    protected String signUp() throws Exception {
        LoginBean.DataDTO data = register("g-me", "Ann", 2);
        PrefsUtil.put(context, "login", true);
        PrefsUtil.put(context, "token", data.getProfile().getToken());
        PrefsUtil.put(context, "id", "" + data.getProfile().getId());
        PrefsUtil.put(context, "serviceId", "" + data.getConfig().getServiceId());
        PrefsUtil.put(context, "avatar", "a.png");
        AppConfig.token = data.getProfile().getToken();
        return "" + data.getProfile().getId();
    }
}
