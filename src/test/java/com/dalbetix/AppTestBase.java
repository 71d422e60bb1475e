package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.android.billingclient.api.PaidPurchases;

import com.dalbetix.activity.MainActivity;
import com.dalbetix.bean.LoginBean;
import com.dalbetix.dao.DaoHelper;

import java.util.ArrayList;
import java.util.List;
import java.lang.reflect.Field;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import api.ApiService;
import app.billing.PendingOrderManager;
import api.RetrofitClient;
import config.AppConfig;
import me.jessyan.retrofiturlmanager.RetrofitUrlManager;
import event.EventMessage;
import standin.StandInServer;
import util.PrefsUtil;

/** Starts the stand-in backend for each test and points the app at it; helpers the job tests share. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StandInServer server;
    protected final Context context = RuntimeEnvironment.getApplication();
    private final List<Activity> alive = new ArrayList<>();

    @Before
    public void startServer() throws Exception {
        // The database helper and the event bus outlive a test in statics: each test starts from fresh ones.
        for (Class<?> type : new Class<?>[]{DaoHelper.class, EventBus.class}) {
            Field field = type.getDeclaredField(type == EventBus.class ? "defaultInstance" : "mInstance");
            field.setAccessible(true);
            field.set(null, null);
        }
        RuntimeEnvironment.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) { alive.add(a); }
            public void onActivityDestroyed(Activity a) { alive.remove(a); }
            public void onActivityStarted(Activity a) { }
            public void onActivityResumed(Activity a) { }
            public void onActivityPaused(Activity a) { }
            public void onActivityStopped(Activity a) { }
            public void onActivitySaveInstanceState(Activity a, Bundle b) { }
        });
        server = new StandInServer();
        server.start();
        AppConfig.baseUrl = server.url();
        RetrofitUrlManager.getInstance().setGlobalDomain(server.url());
        AppConfig.token = "";
    }

    /** Destroys the screens a test left open, so their timers and sockets (static state) do not reach the next test. */
    @After
    public void stopServer() throws Exception {
        // Signed out first: a closing chat socket reconnects (and later signs the next test out) only while a token is stored.
        PrefsUtil.put(context, "token", "");
        PaidPurchases.answerPaid(false); // the billing stand-in answers unpaid again
        for (Activity a : new ArrayList<>(alive)) {
            boolean socketOpen = a instanceof MainActivity && ((MainActivity) a).webSocket != null;
            if (a instanceof MainActivity && PendingOrderManager.getInstance(a).timer != null) {
                PendingOrderManager.getInstance(a).timer.cancel();
            }
            try {
                InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(a);
            } catch (RuntimeException ignored) {
                // a screen whose onDestroy fails here is left as it is
            }
            if (socketOpen) {
                idleUntil(() -> {
                    EventMessage closed = EventBus.getDefault().getStickyEvent(EventMessage.class);
                    return closed != null && closed.code == 10011;
                });
            }
        }
        server.shutdown();
    }

    /** Builds the screen from the Intent and lets its first replies land. */
    protected static <T extends Activity> T open(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idleUntil(() -> true);
        return activity;
    }

    /** Checks that the click started the given screen and opens it with the Intent the app gave. */
    protected <T extends Activity> T follow(Activity from, Class<T> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), next.getComponent().getClassName());
        return open(type, next);
    }

    /** Clicks the row of a list as the user taps it. */
    /** Grants the microphone and the camera, which the call screens ask for before they join. */
    protected static void grantCallPermissions() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.RECORD_AUDIO,
                android.Manifest.permission.CAMERA);
    }

    protected static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** A verified paid purchase shows its success message and is logged at its price to both analytics stand-ins. */
    protected static void assertPaidPurchaseLogged(double price) {
        assertEquals("Purchase successful", ShadowToast.getTextOfLatestToast());
        assertTrue(ShadowLog.getLogsForTag("AppEventsLogger").stream().anyMatch(l -> l.msg.startsWith("fb_mobile_purchase " + price + " ")));
        assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.matches("purchase .*\\bvalue=" + price + "[,}].*")));
    }

    /** Presses an on-screen keyboard's action key: a labelled action sends its id, a field that asks for no enter action gets a line break, any other field sends its action. */
    protected static void pressKeyboardAction(TextView field) {
        EditorInfo info = new EditorInfo();
        InputConnection connection = field.onCreateInputConnection(info);
        if (info.actionLabel != null) {
            connection.performEditorAction(info.actionId);
        } else if ((info.imeOptions & EditorInfo.IME_FLAG_NO_ENTER_ACTION) != 0) {
            connection.commitText("\n", 1);
        } else {
            connection.performEditorAction(info.imeOptions & EditorInfo.IME_MASK_ACTION);
        }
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
