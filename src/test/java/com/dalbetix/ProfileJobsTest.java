package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalbetix.activity.MainActivity;

import org.junit.Test;
import org.robolectric.Robolectric;

import api.ApiService;
import api.RetrofitClient;
import app.social.ProfileFragment;
import config.AppConfig;
import okhttp3.FormBody;
import standin.State;

/** Jobs P1-P15 (jobs.md §2): the Me page, profiles, editing, visitors, rank. */
public class ProfileJobsTest extends AppTestBase {
    /** Another user opens this user's profile (the server counts a visit). */
    private void visitedBy(String thirdId, String userId) throws Exception {
        String mine = AppConfig.token;
        AppConfig.token = register(thirdId, "Bob", 1).getProfile().getToken();
        RetrofitClient.getRetrofit().create(ApiService.class)
                .getUserInfo(new FormBody.Builder().add("id", userId).build()).execute();
        AppConfig.token = mine;
    }

    /** The Me tab (tab 4) of the main screen. */
    private ProfileFragment mePage() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.tab_bg_Item_Two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ProfileFragment) main.fragments.get(4);
    }

    @Test
    public void p1_mePageShowsBalancesVipAndNewVisitors() throws Exception {
        String me = signUp();
        State.User user = server.user(me);
        user.gold = 120;
        user.transCount = 7;
        user.vipExpire = System.currentTimeMillis() + 30L * 86_400_000L;
        visitedBy("g-bob", me);
        ProfileFragment page = mePage();
        assertTrue(idleUntil(() -> "120".equals(page.goldCountView.getText().toString())
                && page.visitCountView.getVisibility() == View.VISIBLE));
        assertEquals("7", page.transCountView.getText().toString());
        assertEquals(me, page.idView.getText().toString());
        assertEquals("+1", page.visitCountView.getText().toString());
        assertEquals(View.VISIBLE, page.vipLayout.getVisibility());
        assertEquals(View.GONE, page.getView().findViewById(R.id.btn_kolData).getVisibility());
    }

    @Test
    public void p2_copyIdPutsItOnTheClipboard() throws Exception {
        String me = signUp();
        ProfileFragment page = mePage();
        page.getView().findViewById(R.id.btn_copy).performClick();
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService("clipboard");
        assertEquals(me, clipboard.getText().toString());
    }

    @Test
    public void p3_shareSendsTheDownloadLink() throws Exception {
        String me = signUp();
        ProfileFragment page = mePage();
        page.getView().findViewById(R.id.layout_share).performClick();
        Intent chooser = shadowOf(page.getActivity()).getNextStartedActivity();
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("https://api.chatly.example/api/download/" + me, send.getStringExtra(Intent.EXTRA_TEXT));
    }
}
