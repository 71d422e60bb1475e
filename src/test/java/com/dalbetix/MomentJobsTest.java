package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.SendMomentActivity;
import com.dalbetix.bean.MomentBean;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.luck.picture.lib.PictureSelector;

import okhttp3.FormBody;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LabelDialog;
import app.social.MainTabsFragment;
import app.social.MomentListFragment;
import config.AppConfig;
import event.EventMessage;
import util.PrefsUtil;

/** Jobs M1–M14 (moments), jobs.md §3. */
public class MomentJobsTest extends AppTestBase {
    private ActivityController<MainActivity> main;

    /** Closes the main screen, so its chat socket does not reconnect to the next test's server. */
    @After
    public void closeMain() {
        if (main != null) {
            boolean open = main.get().webSocket != null;
            PrefsUtil.put(context, "token", ""); // a socket that fails now is not opened again
            EventBus.getDefault().removeStickyEvent(EventMessage.class);
            main.pause().stop().destroy();
            if (open) {
                idleUntil(() -> EventBus.getDefault().getStickyEvent(EventMessage.class) != null);
            }
        }
    }

    private static ApiService api() {
        return RetrofitClient.getRetrofit().create(ApiService.class);
    }

    /** Posts a moment as the user holding this token (as SendMomentActivity.publishMoment sends it). */
    private static void post(String token, String content, String label) throws Exception {
        String mine = AppConfig.token;
        AppConfig.token = token;
        api().postMoment(new FormBody.Builder().add("content", content).add("urls", "").add("playUrl", "")
                .add("label", label).build()).execute();
        AppConfig.token = mine;
    }

    /** The moments the server shows me under a label (first page). */
    private static List<MomentBean.DataDTO> serverMoments(String label) throws Exception {
        return api().getMoments(new FormBody.Builder().add("page", "1").add("size", "10").add("label", label).build())
                .execute().body().getData();
    }

    /** Opens the main screen (tab 1, the moments page) and waits for the feed to hold n rows. */
    private MomentListFragment feed(int n) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        MomentListFragment list = (MomentListFragment) ((MainTabsFragment) main.get().fragments.get(1)).momentFragment;
        assertTrue(idleUntil(() -> list.moments.size() == n && (n == 0 || list.momentRecyclerView.getChildCount() > 0)));
        return list;
    }

    private static View row(RecyclerView recycler, int position, int id) {
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        return id == 0 ? item : item.findViewById(id);
    }

    @Test
    public void m1_feedFiltersByLabelRefreshesAndLoadsMore() throws Exception {
        String other = register("g-bob", "Bob", 1).getProfile().getToken();
        for (int i = 0; i < 11; i++) {
            post(other, "moment " + i, i == 3 ? "food" : "life");
        }
        signUp();
        MomentListFragment list = feed(10);
        assertEquals("moment 10", list.moments.get(0).getContent());

        row(list.labelRecyclerView, 2, 0).performClick(); // "food"
        assertTrue(idleUntil(() -> list.moments.size() == 1));
        assertEquals("moment 3", list.moments.get(0).getContent());
        assertEquals(1, list.page);

        row(list.labelRecyclerView, 0, 0).performClick(); // "all"
        assertTrue(idleUntil(() -> list.moments.size() == 10));
        list.refreshLayout.autoLoadMore();
        assertTrue(idleUntil(() -> list.moments.size() == 11));
        assertEquals("moment 0", list.moments.get(10).getContent());
        post(other, "moment 11", "life");
        list.refreshLayout.autoRefresh();
        assertTrue(idleUntil(() -> list.moments.size() == 10 && "moment 11".equals(list.moments.get(0).getContent())));
    }

    @Test
    public void m2_doubleTapOnTheHeaderScrollsTheFeedToTheTop() throws Exception {
        String other = register("g-bob", "Bob", 1).getProfile().getToken();
        for (int i = 0; i < 10; i++) {
            post(other, "moment " + i, "life");
        }
        signUp();
        MomentListFragment list = feed(10);
        MainTabsFragment tabs = (MainTabsFragment) main.get().fragments.get(1);
        View header = tabs.getView().findViewById(R.id.linearLayout1);
        RecyclerView feed = list.momentRecyclerView;
        feed.scrollToPosition(9);
        assertTrue(idleUntil(() -> feed.getChildAdapterPosition(feed.getChildAt(0)) > 0));

        header.performClick();
        tabs.firstTapTime -= 1500; // the first tap was 1.5 s ago
        header.performClick(); // too late: it counts as a new first tap
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(feed.getChildAdapterPosition(feed.getChildAt(0)) > 0);

        header.performClick();
        assertTrue(idleUntil(() -> feed.getChildAdapterPosition(feed.getChildAt(0)) == 0));
    }

    @Test
    public void m3_postAMomentWithTextPhotosAndALabel() throws Exception {
        signUp();
        feed(0);
        ((MainTabsFragment) main.get().fragments.get(1)).getView().findViewById(R.id.ImageView1).performClick();
        Intent next = shadowOf(main.get()).getNextStartedActivity();
        assertEquals(SendMomentActivity.class.getName(), next.getComponent().getClassName());
        SendMomentActivity send = Robolectric.buildActivity(SendMomentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        send.pickImage.performClick(); // nothing written, nothing picked
        assertEquals(send.getString(R.string.moment_content_empty), ShadowToast.getTextOfLatestToast());

        send.contentEdit.setText("Sunny day");
        row(send.imageRecyclerView, 0, R.id.item_media_item_add_image).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(send).getNextStartedActivityForResult();
        assertEquals(188, pick.requestCode);
        ArrayList<String> files = new ArrayList<>();
        for (String name : new String[]{"a.png", "b.jpg"}) {
            File file = new File(context.getCacheDir(), name);
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            files.add(file.getPath());
        }
        shadowOf(send).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, files));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(3, send.imageAdapter.getItemCount()); // two photos and the add tile

        send.visibilityText.performClick();
        LabelDialog labels = (LabelDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        row(labels.findViewById(R.id.rv), 2, 0).performClick(); // "food"
        assertEquals(send.getString(R.string.food), send.selectLabelText.getText().toString());

        send.pickImage.performClick();
        assertTrue(idleUntil(send::isFinishing));
        List<MomentBean.DataDTO> food = serverMoments("food");
        assertEquals(1, food.size());
        assertEquals("Sunny day", food.get(0).getContent());
        String[] urls = food.get(0).getUrls().split(",");
        assertEquals(2, urls.length);
        assertTrue(urls[0].startsWith(server.url() + "files/talk-") && urls[1].startsWith(server.url() + "files/talk-"));
    }
}
