/*
 * Robolectric tests of where the splash screen sends the user and of the main screen's five tabs.
 * splashTarget builds WelcomeActivity, moves the main looper three seconds ahead in virtual time,
 * checks that the splash is finishing and returns the intent it started. The two n1 tests compare
 * that intent's target class with and without login values saved through PrefsUtil. The tab test
 * signs up through the base class and builds MainActivity. It checks that the pager opens on page
 * 1, then clicks each tab view in turn and checks the pager page, the fragment class at that index
 * and that the fragment is attached with a view.
 */
package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.dalbetix.activity.LoginActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.WelcomeActivity;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

import app.social.FriendManager;
import app.social.MainTabsFragment;
import app.social.ProfileFragment;
import app.social.VideoFindFragment;
import app.social.WorldFragment;
import util.PrefsUtil;

/** Job N1 (splash routing) and the main screen's five tabs (jobs.md §0). */
public class StartTest extends AppTestBase {
    private Intent splashTarget() {
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        // idleFor runs every task posted with a delay of up to three virtual seconds, so the
        // splash's posted routing has run before the checks; a splash delay longer than three
        // seconds would leave no started activity here.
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
        // Both the login flag and a token are saved before the splash is built, because the splash
        // reads preferences at the time it routes.
        PrefsUtil.put(context, "login", true);
        PrefsUtil.put(context, "token", "saved-token");
        assertEquals(MainActivity.class.getName(), splashTarget().getComponent().getClassName());
    }

    @Test
    public void mainScreenOpensOnTab1AndSwitchesItsFiveTabs() throws Exception {
        signUp();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, main.viewPager.getCurrentItem());
        // tabs and pages are parallel arrays: clicking tabs[i] must show pager page i, which holds
        // a fragment of class pages[i].
        int[] tabs = {R.id.tab_bg_Item_home, R.id.tab_three, 2131296934, R.id.tab_bg_Item_four, R.id.tab_bg_Item_Two};
        Class<?>[] pages = {VideoFindFragment.class, MainTabsFragment.class, WorldFragment.class,
                FriendManager.class, ProfileFragment.class};
        for (int i = 0; i < tabs.length; i++) {
            main.findViewById(tabs[i]).performClick();
            shadowOf(Looper.getMainLooper()).idle();
            assertEquals(i, main.viewPager.getCurrentItem());
            // Indexes main.fragments with the pager index, so the test relies on the fragment list
            // being in the same order as the pager pages.
            Fragment page = main.fragments.get(i);
            assertEquals(pages[i], page.getClass());
            // isAdded with a non-null view shows that the page was actually created, not only
            // listed in the adapter.
            assertTrue(page.isAdded() && page.getView() != null);
        }
    }
}
