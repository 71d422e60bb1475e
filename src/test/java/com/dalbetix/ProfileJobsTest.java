package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.PhotoActivity;
import com.dalbetix.bean.LoginBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;

import api.ApiService;
import api.RetrofitClient;
import app.social.ProfileFragment;
import config.AppConfig;
import okhttp3.FormBody;
import standin.State;
import util.PrefsUtil;

/** Jobs P1-P15 (jobs.md §2): the Me page, profiles, editing, visitors, rank. */
public class ProfileJobsTest extends AppTestBase {
    private interface Request {
        void send(ApiService api) throws Exception;
    }

    /** Signs up another user and sends the given requests as that user; returns the id. */
    private String other(String thirdId, String name, Request... asThem) throws Exception {
        String mine = AppConfig.token;
        LoginBean.DataDTO data = register(thirdId, name, 1);
        AppConfig.token = data.getProfile().getToken();
        for (Request request : asThem) {
            request.send(RetrofitClient.getRetrofit().create(ApiService.class));
        }
        AppConfig.token = mine;
        return "" + data.getProfile().getId();
    }

    /** The signed-in user's profile screen as the app opens it for this user id. */
    private InformationActivity profile(String id) {
        return Robolectric.buildActivity(InformationActivity.class,
                new Intent(context, InformationActivity.class).putExtra("id", id)).setup().get();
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
        other("g-bob", "Bob", api -> api.getUserInfo(new FormBody.Builder().add("id", me).build()).execute());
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
    public void p4_profilePageShowsAnotherUsersDetailsAndMoments() throws Exception {
        signUp();
        State.User bob = server.user(other("g-bob", "Bob", api -> api.postMoment(new FormBody.Builder()
                .add("content", "Hello").add("urls", "").add("playUrl", "").add("label", "all").build()).execute()));
        bob.job = "Doctor";
        bob.hobby = "Travel,Cat";
        InformationActivity info = profile(bob.id);
        assertTrue(idleUntil(() -> "Bob".equals(info.nameText.getText().toString()) && info.momentList.size() == 1
                && info.shareButton.getVisibility() == View.VISIBLE));
        assertEquals("Hello", info.momentList.get(0).getContent());
        assertEquals(3, info.labelList.size());
        assertEquals(View.VISIBLE, info.bottomBar.getVisibility());
        assertEquals(View.GONE, info.editButton.getVisibility());
    }

    @Test
    public void p5_anotherUsersAvatarOpensFullScreen() throws Exception {
        signUp();
        String bob = other("g-bob", "Bob");
        server.user(bob).avatar = server.url() + "files/bob.png";
        InformationActivity info = profile(bob);
        assertTrue(idleUntil(() -> "Bob".equals(info.nameText.getText().toString())));
        info.coverImage.performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(server.url() + "files/bob.png", next.getStringExtra("photo"));
        PhotoActivity photo = Robolectric.buildActivity(PhotoActivity.class, next).setup().get();
        photo.findViewById(2131296732).performClick();
        assertTrue(photo.isFinishing());
    }

    @Test
    public void p6_ownAvatarIsPickedUploadedAndSaved() throws Exception {
        String me = signUp();
        InformationActivity info = profile(me);
        assertTrue(idleUntil(() -> "Ann".equals(info.nameText.getText().toString())));
        info.coverImage.performClick();
        Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
        // A cancelled pick uploads nothing.
        shadowOf(info).receiveResult(pick, Activity.RESULT_CANCELED, null);
        File png = new File(context.getCacheDir(), "me.png");
        Files.write(png.toPath(), new byte[] {(byte) 0x89, 'P', 'N', 'G'});
        ArrayList<String> picked = new ArrayList<>(List.of(png.getPath()));
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().putStringArrayListExtra("extra_result_media", picked));
        assertTrue(idleUntil(() -> server.user(me).avatar.startsWith(server.url() + "files/avatar-")));
        assertTrue(idleUntil(() -> server.user(me).avatar.equals(PrefsUtil.get(context, "avatar", ""))));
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
