package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dalbetix.activity.LoginActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.WelcomeActivity;
import com.dalbetix.bean.LoginBean;

import java.time.Duration;

import okhttp3.FormBody;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import api.ApiService;
import api.RetrofitClient;
import app.social.FriendManager;
import app.social.MainTabsFragment;
import app.social.ProfileFragment;
import app.social.VideoFindFragment;
import app.social.WorldFragment;
import config.AppConfig;
import standin.StandInServer;
import util.PrefsUtil;

/** Job N1 (splash routing) and the main screen's five tabs (jobs.md §0). */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    private StandInServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        server = new StandInServer();
        server.start();
        AppConfig.baseUrl = server.url();
    }

    @After
    public void stopServer() throws Exception {
        server.shutdown();
    }

    private Intent splashTarget() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(welcome.isFinishing());
        return shadowOf(welcome).getNextStartedActivity();
    }

    @Test
    public void n1_splashWithoutSavedLoginOpensLogin() {
        assertEquals(LoginActivity.class.getName(), splashTarget().getComponent().getClassName());
    }

    @Test
    public void n1_splashWithSavedLoginOpensMain() {
        PrefsUtil.put(context, "login", true);
        PrefsUtil.put(context, "token", "saved-token");
        assertEquals(MainActivity.class.getName(), splashTarget().getComponent().getClassName());
    }

    /**
     * Creates an account on the server as a third-party sign-up does, and stores it as the login
     * callbacks do, so no reply on the main screen answers 1020.
     */
    private void signUp() throws Exception {
        FormBody form = new FormBody.Builder().add("name", "Ann").add("birth", "2000-01-01")
                .add("gender", "2").add("type", "google").add("thirdToken", "tok").add("thirdId", "g-1")
                .add("thirdUrl", "").add("avatar", "a.png").add("os", "1").add("build", "49").build();
        LoginBean.DataDTO data = RetrofitClient.getRetrofit().create(ApiService.class)
                .register(form, AppConfig.BUILD_KEY).execute().body().getData();
        PrefsUtil.put(context, "login", true);
        PrefsUtil.put(context, "token", data.getProfile().getToken());
        PrefsUtil.put(context, "id", "" + data.getProfile().getId());
        PrefsUtil.put(context, "serviceId", "" + data.getConfig().getServiceId());
        PrefsUtil.put(context, "avatar", "a.png");
        AppConfig.token = data.getProfile().getToken();
    }

    @Test
    public void mainScreenOpensOnTab1AndSwitchesItsFiveTabs() throws Exception {
        signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        int[] tabs = {R.id.tab_bg_Item_home, R.id.tab_three, 2131296934, R.id.tab_bg_Item_four, R.id.tab_bg_Item_Two};
        Class<?>[] pages = {VideoFindFragment.class, MainTabsFragment.class, WorldFragment.class,
                FriendManager.class, ProfileFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, main.viewPager.getCurrentItem());
            Fragment page = main.fragments.get(i);
            assertEquals(pages[i], page.getClass());
            assertTrue(page.isAdded() && page.getView() != null);
        }
    }
}
