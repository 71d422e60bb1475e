/*
 * Robolectric tests that drive the moments feature end to end against the test server: the feed
 * and its label filter, posting text, photos and video, likes, comments and replies, translation
 * credits, sharing, report, block and delete, media viewing and the people list. Each test first
 * seeds data through the API as other users, calling as(), which puts AppConfig.token back
 * afterwards. It then signs up and works the real screens. Screens come from feed(), compose() or
 * detail(), and started intents are read from main. Checks cover both the on-screen fields and
 * what the server then holds.
 */
package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PaidPurchases;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.activity.PhotosActivity;
import com.dalbetix.activity.PlayActivity;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.SendMomentActivity;
import com.dalbetix.bean.MomentBean;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import com.luck.picture.lib.PictureSelector;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import retrofit2.Call;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import api.ApiService;
import api.RetrofitClient;
import app.dialog.LabelDialog;
import app.dialog.TranslateLanguageDialog;
import app.dialog.ReportBlockDeleteDialog;
import app.dialog.RechargeTransDialog;
import app.dialog.ReportReasonDialog;
import app.dialog.StickerDialog;
import app.social.MainTabsFragment;
import app.social.MomentListFragment;
import app.social.PeopleListFragment;
import config.AppConfig;
import util.PrefsUtil;

/** Jobs M1–M14 (moments), jobs.md §3. */
public class MomentJobsTest extends AppTestBase {
    /**
     * Set by feed(); compose(), detail() and several tests read the next started intent from it,
     * so feed() must have run first.
     */
    private MainActivity main;

    /**
     * Builds a new ApiService from the shared Retrofit on each call, so every request is made
     * while AppConfig.token holds whatever value it has at that moment.
     */
    private static ApiService api() {
        return RetrofitClient.getRetrofit().create(ApiService.class);
    }

    /** Posts a moment as the user holding this token (as SendMomentActivity.publishMoment sends it). */
    private static void post(String token, String content, String label) throws Exception {
        // urls and playUrl are sent empty, so the moment is text only; label decides which feed
        // filter it appears under.
        as(token, a -> a.postMoment(form("content", content, "urls", "", "playUrl", "", "label", label)));
    }

    /** Sends a request as the user holding this token and returns its reply. */
    private static <T> T as(String token, Function<ApiService, Call<T>> request) throws Exception {
        // Keeps the signed-up user's token and puts it back in finally, so a request that throws
        // still leaves later UI steps acting as the signed-up user.
        String mine = AppConfig.token;
        AppConfig.token = token;
        try {
            return request.apply(api()).execute().body();
        } finally {
            AppConfig.token = mine;
        }
    }

    /**
     * kv holds keys at even indexes and values at odd ones; form("page", "1", "size", "10") yields
     * page=1 and size=10. An odd count makes kv[i + 1] run past the array.
     */
    private static FormBody form(String... kv) {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        return form.build();
    }

    /** The moments the server shows me under a label (first page). */
    private static List<MomentBean.DataDTO> serverMoments(String label) throws Exception {
        // Sent with the current AppConfig.token, so it sees the moments as the signed-up user sees
        // them.
        return api().getMoments(form("page", "1", "size", "10", "label", label)).execute().body().getData();
    }

    /** Opens the main screen (tab 1, the moments page) and waits for the feed to hold n rows. */
    private MomentListFragment feed(int n) {
        // setup() runs the activity through create, start and resume; fragments.get(1) is the tabs
        // fragment whose momentFragment is the feed.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        MomentListFragment list = (MomentListFragment) ((MainTabsFragment) main.fragments.get(1)).momentFragment;
        // With n above 0 it also waits for at least one laid-out child, because row() needs a
        // bound view holder to click. With n of 0 an empty list is enough.
        assertTrue(idleUntil(() -> list.moments.size() == n && (n == 0 || list.momentRecyclerView.getChildCount() > 0)));
        return list;
    }

    /**
     * The cast is unchecked: the caller's declared type picks V, and a mismatch fails with
     * ClassCastException where the result is assigned.
     */
    @SuppressWarnings("unchecked")
    private static <V extends View> V row(RecyclerView recycler, int position, int id) {
        // findViewHolderForAdapterPosition returns null for rows not laid out, so callers idle or
        // scroll first. An id of 0 returns the whole row so its own click handler can be used.
        View item = recycler.findViewHolderForAdapterPosition(position).itemView;
        return (V) (id == 0 ? item : item.findViewById(id));
    }

    @Test
    public void m1_feedFiltersByLabelRefreshesAndLoadsMore() throws Exception {
        // Eleven moments, one more than the page size of 10 sent by the feed, so a second page
        // exists. Only moment 3 carries the "food" label.
        String other = register("g-bob", "Bob", 1).getProfile().getToken();
        for (int i = 0; i < 11; i++) {
            post(other, "moment " + i, i == 3 ? "food" : "life");
        }
        signUp();
        MomentListFragment list = feed(10);
        // Newest first: the first page holds moments 10 down to 1.
        assertEquals("moment 10", list.moments.get(0).getContent());
        // The second page brings the one remaining moment, the oldest, which lands at index 10.
        list.refreshLayout.autoLoadMore();
        assertTrue(idleUntil(() -> list.moments.size() == 11));
        assertEquals("moment 0", list.moments.get(10).getContent());

        row(list.labelRecyclerView, 2, 0).performClick(); // "food": paging starts again at page 1
        assertTrue(idleUntil(() -> list.moments.size() == 1));
        assertEquals("moment 3", list.moments.get(0).getContent());
        // Picking a label resets page to 1 rather than continuing from page 2.
        assertEquals(1, list.page);

        row(list.labelRecyclerView, 0, 0).performClick(); // "all"
        assertTrue(idleUntil(() -> list.moments.size() == 10));
        // Posted through as(), so the signed-up token is back in place before the refresh.
        post(other, "moment 11", "life");
        list.refreshLayout.autoRefresh();
        // A refresh replaces the first page instead of appending: still 10 rows, with the new
        // moment on top.
        assertTrue(idleUntil(() -> list.moments.size() == 10 && "moment 11".equals(list.moments.get(0).getContent())));

        // Lets the refreshed rows bind before clicking a view inside row 0.
        shadowOf(Looper.getMainLooper()).idle();
        row(list.momentRecyclerView, 0, R.id.headImg).performClick(); // the author's profile
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), profile.getComponent().getClassName());
        // The profile screen gets the author's id as a string extra.
        assertEquals(list.moments.get(0).getProfile().getId(), profile.getStringExtra("id"));
    }

    @Test
    public void m2_doubleTapOnTheHeaderScrollsTheFeedToTheTop() throws Exception {
        String other = register("g-bob", "Bob", 1).getProfile().getToken();
        for (int i = 0; i < 10; i++) {
            post(other, "moment " + i, "life");
        }
        signUp();
        MomentListFragment list = feed(10);
        MainTabsFragment tabs = (MainTabsFragment) main.fragments.get(1);
        View header = tabs.getView().findViewById(R.id.linearLayout1);
        RecyclerView feed = list.momentRecyclerView;
        // Scrolling to the last row moves the first visible adapter position above 0; the later
        // asserts read that position to tell whether the feed went back to the top.
        feed.scrollToPosition(9);
        assertTrue(idleUntil(() -> feed.getChildAdapterPosition(feed.getChildAt(0)) > 0));

        header.performClick();
        // Ages the stored first tap by 1500 ms; the test expects this gap to fall outside the
        // double-tap window.
        tabs.firstTapTime -= 1500; // the first tap was 1.5 s ago
        header.performClick(); // too late: it counts as a new first tap
        shadowOf(Looper.getMainLooper()).idle();
        // The late second tap must not scroll; it only becomes the new first tap.
        assertTrue(feed.getChildAdapterPosition(feed.getChildAt(0)) > 0);

        header.performClick();
        // This tap comes soon after the previous one, so it counts as the double tap and brings
        // row 0 back to the top.
        assertTrue(idleUntil(() -> feed.getChildAdapterPosition(feed.getChildAt(0)) == 0));
    }

    /** Opens the post screen from the moments tab's post icon. */
    private SendMomentActivity compose() throws Exception {
        // Signs up with an empty feed, so feed(0) returns at once without waiting for rows.
        signUp();
        feed(0);
        ((MainTabsFragment) main.fragments.get(1)).getView().findViewById(R.id.ImageView1).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(SendMomentActivity.class.getName(), next.getComponent().getClassName());
        // Built from the started intent, so the post screen gets exactly the extras the tab sent.
        SendMomentActivity send = Robolectric.buildActivity(SendMomentActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return send;
    }

    /** Taps the add tile and answers the picker with these new files. */
    private List<String> pick(SendMomentActivity send, String... names) throws Exception {
        // With nothing picked yet, position 0 holds the add tile.
        row(send.imageRecyclerView, 0, R.id.item_media_item_add_image).performClick();
        ShadowActivity.IntentForResult picker = shadowOf(send).getNextStartedActivityForResult();
        // The activity must have asked for a result with this request code, or receiveResult would
        // not reach its handling of the picked files.
        assertEquals(188, picker.requestCode);
        ArrayList<String> files = new ArrayList<>();
        for (String name : names) {
            File file = new File(context.getCacheDir(), name);
            // Each file gets three bytes so it exists and is not empty; its extension alone
            // decides how it is treated (.png photo, .mp4 video, .txt refused).
            Files.write(file.toPath(), new byte[]{1, 2, 3});
            files.add(file.getPath());
        }
        // The selection comes back as a string list under PictureSelector's result extra, as the
        // library returns it.
        shadowOf(send).receiveResult(picker.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(PictureSelector.EXTRA_RESULT_SELECTION, files));
        shadowOf(Looper.getMainLooper()).idle();
        return files;
    }

    @Test
    public void m3_postAMomentWithTextPhotosAndALabel() throws Exception {
        SendMomentActivity send = compose();
        // pickImage acts as the send control here; with no text and no media it only shows the
        // empty-content toast.
        send.pickImage.performClick(); // nothing written, nothing picked
        assertEquals(send.getString(R.string.moment_content_empty), ShadowToast.getTextOfLatestToast());

        send.contentEdit.setText("Sunny day");
        pick(send, "a.png", "b.jpg", "c.png");
        // Three photos plus the trailing add tile give 4 items.
        assertEquals(4, send.imageAdapter.getItemCount()); // three photos and the add tile
        // The title view on tile 2 removes that photo, leaving 2 paths.
        row(send.imageRecyclerView, 2, R.id.tv_item_mediaTitle).performClick(); // remove c.png
        assertEquals(2, send.imageAdapter.getPathCount());

        send.visibilityText.performClick();
        LabelDialog labels = (LabelDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Row 2 of the label dialog is "food"; the chosen label's text is shown on the post
        // screen.
        row(labels.findViewById(R.id.rv), 2, 0).performClick(); // "food"
        assertEquals(send.getString(R.string.food), send.selectLabelText.getText().toString());

        send.pickImage.performClick();
        // A successful post closes the screen, so finishing marks the end of the upload and the
        // publish.
        assertTrue(idleUntil(send::isFinishing));
        List<MomentBean.DataDTO> food = serverMoments("food");
        assertEquals(1, food.size());
        assertEquals("Sunny day", food.get(0).getContent());
        // urls is a comma-separated list; both photos are uploaded and stored under server.url() +
        // "files/talk-".
        String[] urls = food.get(0).getUrls().split(",");
        assertEquals(2, urls.length);
        assertTrue(urls[0].startsWith(server.url() + "files/talk-") && urls[1].startsWith(server.url() + "files/talk-"));
    }

    @Test
    public void m3_removingOneOfNinePhotosShowsTheAddTileAgain() throws Exception {
        SendMomentActivity send = compose();
        pick(send, "1.png", "2.png", "3.png", "4.png", "5.png", "6.png", "7.png", "8.png", "9.png");
        RecyclerView tiles = send.imageRecyclerView;
        // A 4000 px tall layout binds all ten positions, nine photos and the add tile, so row()
        // can reach position 9.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 4000);
        // With nine photos the add tile is hidden, since nine is the most that can be picked.
        assertEquals(View.GONE, row(tiles, 9, R.id.item_media_item_add_image).getVisibility()); // nine: none to add
        row(tiles, 0, R.id.tv_item_mediaTitle).performClick();
        // Removing a photo needs a new measure and layout before the shifted rows are bound again.
        tiles.measure(0, 0);
        tiles.layout(0, 0, 480, 4000);
        // Eight photos remain, so the add tile moves to position 8 and is shown again.
        assertEquals(View.VISIBLE, row(tiles, 8, R.id.item_media_item_add_image).getVisibility());
    }

    @Test
    public void m3_postAVideoMomentUploadsTheClipAndItsCover() throws Exception {
        SendMomentActivity send = compose();
        File clip = new File(context.getCacheDir(), "clip.mp4");
        // the cover frame (Robolectric answers getFrameAtTime() with the frame kept at time 1)
        ShadowMediaMetadataRetriever.addFrame(clip.getPath(), 1, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888));
        // One video fills the post, so the adapter holds just that item and no add tile.
        pick(send, "clip.mp4");
        assertEquals(1, send.imageAdapter.getItemCount()); // a video: no add tile
        send.pickImage.performClick();
        assertTrue(idleUntil(send::isFinishing));
        MomentBean.DataDTO moment = serverMoments("all").get(0);
        // The clip goes up as playUrl (.mp4) and the cover frame as urls (.png), both under
        // files/talk-.
        assertTrue(moment.getPlayUrl().startsWith(server.url() + "files/talk-") && moment.getPlayUrl().endsWith(".mp4"));
        assertTrue(moment.getUrls().startsWith(server.url() + "files/talk-") && moment.getUrls().endsWith(".png"));
    }

    @Test
    public void m3_fileOfAnotherTypeIsRefused() throws Exception {
        SendMomentActivity send = compose();
        pick(send, "notes.txt");
        // A .txt file is neither photo nor video, so sending shows the unsupported-format toast
        // and the screen stays open.
        send.pickImage.performClick();
        assertEquals(send.getString(R.string.moment_format_no_support), ShadowToast.getTextOfLatestToast());
        assertFalse(send.isFinishing());
    }

    /** Opens the detail page of feed row 0 as its comment icon does. */
    private MomentCommentActivity detail(MomentListFragment list) {
        // The comment icon of row 0 opens the detail page, sending the moment id as momentId and
        // the author's id as friendId.
        row(list.momentRecyclerView, 0, R.id.messageLayout).performClick();
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(MomentCommentActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(list.moments.get(0).getId(), next.getStringExtra("momentId"));
        assertEquals(list.moments.get(0).getProfile().getId(), next.getStringExtra("friendId"));
        MomentCommentActivity page = Robolectric.buildActivity(MomentCommentActivity.class, next).setup().get();
        // extraId is filled once the page's data arrives; m4 shows it holds the like flag "1" or
        // "0".
        assertTrue(idleUntil(() -> page.extraId.length() > 0));
        return page;
    }

    /** Bob posts a moment; I sign up and open the feed with it. Returns Bob's token. */
    private String bobsMomentInMyFeed() throws Exception {
        // Registers another user and posts as them through as(); the caller still signs up
        // afterwards.
        String bob = register("g-bob", "Bob", 1).getProfile().getToken();
        post(bob, "Hello from Bob", "life");
        return bob;
    }

    /** The profile page of the author of the feed's first moment, its moment rows shown once the reload after its profile has come. */
    private InformationActivity authorsProfile(MomentListFragment list) {
        // The id extra is passed as a string, built by string concatenation from the author's id.
        InformationActivity profile = open(InformationActivity.class, new Intent(context, InformationActivity.class)
                .putExtra("id", "" + list.moments.get(0).getProfile().getId()));
        OkHttpClient http = (OkHttpClient) RetrofitClient.getInstance().callFactory();
        // Waits for the name to show and the HTTP dispatcher to go idle, so the moments reload
        // that follows the profile has been made before the rows are checked.
        assertTrue(idleUntil(() -> profile.nameText.length() > 0 && http.dispatcher().runningCallsCount() == 0));
        assertTrue(idleUntil(() -> profile.momentsList.getChildCount() > 0));
        return profile;
    }

    private static String momentId(String token) throws Exception {
        // Returns the id of the newest moment in "all" as seen by that user; the callers have
        // posted just one, so it is that one.
        return as(token, a -> a.getMoments(form("page", "1", "size", "10", "label", "all"))).getData().get(0).getId();
    }

    @Test
    public void m4_likeInTheFeedUnlikeOnTheDetailPage() throws Exception {
        bobsMomentInMyFeed();
        signUp();
        MomentListFragment list = feed(1);
        // Likes from the feed row; the row's praise flag turns "1", the like count 1, and the
        // server agrees.
        row(list.momentRecyclerView, 0, R.id.heartLayout).performClick();
        assertTrue(idleUntil(() -> "1".equals(list.moments.get(0).getMomentPrasie())));
        assertEquals(1, list.moments.get(0).getLikeCount());
        assertEquals("1", serverMoments("all").get(0).getMomentPrasie());

        MomentCommentActivity page = detail(list);
        // The detail page picks up the like made in the feed.
        assertEquals("1", page.extraId);
        page.likeLayout.performClick();
        assertTrue(idleUntil(() -> "0".equals(page.extraId)));
        // The likes tab title shows the count in full-width parentheses, now 0.
        assertEquals(page.getString(R.string.likes) + "（0）", page.likeTab.getText().toString());
        assertEquals("0", serverMoments("all").get(0).getMomentPrasie());

        InformationActivity profile = authorsProfile(list); // liked again from the author's profile
        // Liking again from the author's profile flips the flag back to "1" on the server.
        row(profile.momentsList, 0, R.id.btn_Like).performClick();
        assertTrue(idleUntil(() -> "1".equals(profile.momentList.get(0).getMomentPrasie())));
        assertEquals("1", serverMoments("all").get(0).getMomentPrasie());
    }

    @Test
    public void m5_detailPageShowsTheMomentItsCommentsAndItsLikes() throws Exception {
        String carol = register("g-carol", "Carol", 2).getProfile().getToken();
        String id = momentId(bobsMomentInMyFeed());
        // A third user comments and likes, so the detail page has one of each to list.
        as(carol, a -> a.addComment(form("momentId", id, "content", "Nice!", "parentId", "")));
        as(carol, a -> a.likeMoment(form("momentId", id)));
        signUp();
        MomentListFragment list = feed(1);
        MomentCommentActivity page = detail(list);
        assertEquals("Hello from Bob", page.contentView.getText().toString());
        assertEquals("Bob", page.nameView.getText().toString());
        // Comments and likes load separately after the page opens, so both sizes are awaited
        // together.
        assertTrue(idleUntil(() -> page.comments.size() == 1 && page.likes.size() == 1));
        assertEquals("Nice!", page.comments.get(0).getContent());
        assertEquals(View.VISIBLE, page.commentList.getVisibility());

        // commentButton switches to the likes tab, hiding the comment list.
        page.commentButton.performClick(); // the likes tab
        assertEquals(View.VISIBLE, page.likeList.getVisibility());
        assertEquals(View.GONE, page.commentList.getVisibility());
        shadowOf(Looper.getMainLooper()).idle();
        row(page.likeList, 0, 0).performClick();
        Intent profile = shadowOf(page).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), profile.getComponent().getClassName());
        // The liker also wrote the comment, so the comment's userId is the expected profile id.
        assertEquals(page.comments.get(0).getUserId(), profile.getStringExtra("id"));

        InformationActivity bobs = authorsProfile(list); // the comment button of the moment's row there
        row(bobs.momentsList, 0, R.id.layout_response).performClick();
        // The response button on the profile's moment row opens the same moment's detail page.
        assertEquals(id, follow(bobs, MomentCommentActivity.class).getIntent().getStringExtra("momentId"));
    }

    @Test
    public void m6_commentWithTextAndEmoji() throws Exception {
        bobsMomentInMyFeed();
        signUp();
        MomentCommentActivity page = detail(feed(1));
        page.inputEdit.performClick();
        // Tapping the input opens a StickerDialog for writing the comment.
        StickerDialog sticker = (StickerDialog) ShadowDialog.getLatestDialog();
        sticker.sendButton.performClick(); // nothing written yet
        assertTrue(sticker.isShowing());
        // Sending with nothing written keeps the dialog open and shows this toast.
        assertEquals(page.getString(R.string.ss_common_debugging_enter_the_name_of_the_localized_language_to_be_translated),
                ShadowToast.getTextOfLatestToast());

        sticker.inputText.setText("Great ");
        // Grid child 0 inserts the token "[" + iconNames[1] + "]"; child index and name index
        // differ by one.
        sticker.gridLayout.getChildAt(0).performClick();
        String emoji = "[" + sticker.iconNames[1] + "]";
        assertEquals("Great " + emoji, sticker.inputText.getText().toString());
        sticker.sendButton.performClick();
        assertFalse(sticker.isShowing());
        // Sending closes the dialog, and the comment appears with the tab count raised to 1.
        assertTrue(idleUntil(() -> page.comments.size() == 1));
        assertEquals("Great " + emoji, page.comments.get(0).getContent());
        assertEquals(page.getString(R.string.comment_tab_title) + "（1）", page.commentTab.getText().toString());
    }

    @Test
    public void m7_replyToACommentAndToAReply() throws Exception {
        String carol = register("g-carol", "Carol", 2).getProfile().getToken();
        String id = momentId(bobsMomentInMyFeed());
        as(carol, a -> a.addComment(form("momentId", id, "content", "Nice!", "parentId", "")));
        signUp();
        MomentCommentActivity page = detail(feed(1));
        assertTrue(idleUntil(() -> page.comments.size() == 1 && page.commentList.getChildCount() == 1));
        // Tapping a comment row starts a reply to it; the reply's toName is that comment's author.
        row(page.commentList, 0, 0).performClick();
        StickerDialog sticker = (StickerDialog) ShadowDialog.getLatestDialog();
        sticker.inputText.setText("Thanks Carol");
        sticker.sendButton.performClick();
        assertTrue(idleUntil(() -> page.comments.get(0).getReplayList() != null && page.comments.get(0).getReplayList().size() == 1));
        assertEquals("Carol", page.comments.get(0).getReplayList().get(0).getToName());

        // Lets the comment row rebind so its nested reply list exists before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView replies = row(page.commentList, 0, R.id.rvReplyList);
        assertTrue(idleUntil(() -> replies.getChildCount() == 1));
        // Tapping a reply answers that reply; its author is the signed-up user, so toName is the
        // signed-up user's name.
        row(replies, 0, 0).performClick();
        sticker = (StickerDialog) ShadowDialog.getLatestDialog();
        sticker.inputText.setText("And one more");
        sticker.sendButton.performClick();
        assertTrue(idleUntil(() -> page.comments.get(0).getReplayList().size() == 2));
        assertEquals("And one more", page.comments.get(0).getReplayList().get(1).getContent());
        assertEquals("Ann", page.comments.get(0).getReplayList().get(1).getToName());
    }

    @Test
    public void m8_expandTheRepliesOfAComment() throws Exception {
        String carol = register("g-carol", "Carol", 2).getProfile().getToken();
        String id = momentId(bobsMomentInMyFeed());
        as(carol, a -> a.addComment(form("momentId", id, "content", "Nice!", "parentId", "")));
        // The first entry of this response supplies the comment's id, used as parentId for the
        // replies below.
        String commentId = as(carol, a -> a.getLikes(form("momentId", id, "page", "1", "size", "10"))).getData().get(0).getId();
        for (int i = 0; i < 12; i++) {
            // n is a fresh local each pass, so the lambda captures that pass's text.
            String n = "reply " + i;
            as(carol, a -> a.addComment(form("momentId", id, "content", n, "parentId", commentId)));
        }
        signUp();
        MomentCommentActivity page = detail(feed(1));
        assertTrue(idleUntil(() -> page.comments.size() == 1 && page.commentList.getChildCount() == 1));
        TextView title = row(page.commentList, 0, R.id.tvReplyTitle);
        // The collapsed title shows the total reply count, 12.
        assertEquals(page.getString(R.string.unexpand) + "（12）", title.getText().toString());
        title.performClick();
        // The first tap loads 10 replies; the next tap on the rebound title loads the remaining 2.
        assertTrue(idleUntil(() -> page.comments.get(0).getReplayList() != null && page.comments.get(0).getReplayList().size() == 10));
        shadowOf(Looper.getMainLooper()).idle();
        row(page.commentList, 0, R.id.tvReplyTitle).performClick();
        assertTrue(idleUntil(() -> page.comments.get(0).getReplayList().size() == 12));
    }

    @Test
    public void m9_translateAMomentWithCreditsAndWithoutThenBuyCreditsOnItsDetailPage() throws Exception {
        bobsMomentInMyFeed();
        String me = signUp();
        // One translation credit, so exactly one translation can go through.
        server.user(me).transCount = 1;
        MomentListFragment list = feed(1);
        row(list.momentRecyclerView, 0, R.id.momentOriLayout).performClick();
        TranslateLanguageDialog languages = (TranslateLanguageDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // Language row 0 is English; the test server's translation prefixes the text with "[en] ".
        row(languages.findViewById(R.id.rvLanguage), 0, 0).performClick(); // English
        assertTrue(idleUntil(() -> list.moments.get(0).getTrans() != null && !list.moments.get(0).getTrans().isEmpty()));
        assertEquals("[en] Hello from Bob", list.moments.get(0).getTrans());
        // The translation used the only credit.
        assertEquals(0, server.user(me).transCount);

        row(list.momentRecyclerView, 0, R.id.momentOriLayout).performClick();
        languages = (TranslateLanguageDialog) ShadowDialog.getLatestDialog();
        shadowOf(Looper.getMainLooper()).idle();
        // With no credits the request is refused and the recharge dialog opens.
        row(languages.findViewById(R.id.rvLanguage), 1, 0).performClick(); // no credits left: 1221
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeTransDialog));
        // The refused request leaves the earlier translation untouched.
        assertEquals("[en] Hello from Bob", list.moments.get(0).getTrans());

        MomentCommentActivity page = detail(list);
        // The first pass buys with the purchase answered unpaid, the second answered paid.
        for (boolean paid : new boolean[]{false, true}) { // the offered product bought unpaid, then paid
            PaidPurchases.answerPaid(paid);
            page.translateLayout.performClick();
            shadowOf(Looper.getMainLooper()).idle();
            row(ShadowDialog.getLatestDialog().findViewById(R.id.rvLanguage), 0, 0).performClick();
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeTransDialog
                    && !((RechargeTransDialog) ShadowDialog.getLatestDialog()).items.isEmpty()));
            shadowOf(Looper.getMainLooper()).idle();
            row(ShadowDialog.getLatestDialog().findViewById(R.id.rv_trans), 0, 0).performClick();
            String result = context.getString(paid ? R.string.paySuccess : R.string.yaku_cancel_pay);
            assertTrue(idleUntil(() -> result.equals(ShadowToast.getTextOfLatestToast())));
            // Only the paid pass credits the account, 100 translations; the unpaid pass leaves 0.
            assertEquals(paid ? 100 : 0, server.user(me).transCount);
        }
        // The new credit count is also saved in local preferences.
        assertEquals(100, PrefsUtil.get(context, "transCount", -1));
    }

    @Test
    public void m10_shareAMomentLink() throws Exception {
        bobsMomentInMyFeed();
        signUp();
        MomentListFragment list = feed(1);
        row(list.momentRecyclerView, 0, R.id.momentShareLayout).performClick();
        Intent chooser = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The share goes through a chooser wrapping an ACTION_SEND intent.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text ends with the moment's share path and id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).endsWith("/api/share/moment/" + list.moments.get(0).getId()));
    }

    @Test
    public void m11_reportAndBlockTheAuthorDeleteMyOwnMoment() throws Exception {
        String bob = bobsMomentInMyFeed();
        String me = signUp();
        // Posted after the other moment, so the signed-up user's own moment is newest, at row 0.
        post(AppConfig.token, "My own moment", "life");
        MomentListFragment list = feed(2);
        assertEquals("My own moment", list.moments.get(0).getContent());

        row(list.momentRecyclerView, 1, R.id.momentGiftLayout).performClick();
        Dialog options = ShadowDialog.getLatestDialog();
        // On another user's moment the options hide delete (text5).
        assertEquals(View.GONE, options.findViewById(R.id.text5).getVisibility());
        options.findViewById(R.id.text1).performClick(); // report
        ReportReasonDialog report = (ReportReasonDialog) ShadowDialog.getLatestDialog();
        // Submitting with no reason picked leaves the dialog open and sends nothing.
        report.findViewById(R.id.tv_submit).performClick(); // no reason, no text: nothing happens
        assertTrue(report.isShowing());
        shadowOf(Looper.getMainLooper()).idle();
        row(report.findViewById(R.id.rv_report), 2, 0).performClick();
        report.findViewById(R.id.tv_submit).performClick();
        assertFalse(report.isShowing());
        // Picking reason 2 and submitting closes the dialog; the toast confirms the report.
        assertTrue(idleUntil(() -> "Thank you, your report has been sent".equals(ShadowToast.getTextOfLatestToast())));

        row(list.momentRecyclerView, 1, R.id.momentGiftLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text2).performClick(); // block
        String bobId = list.moments.get(1).getProfile().getId();
        // Blocking adds the author to the signed-up user's blacklist on the server.
        assertTrue(idleUntil(() -> server.user(me).blacklist.containsKey(bobId)));

        row(list.momentRecyclerView, 0, R.id.momentGiftLayout).performClick();
        options = ShadowDialog.getLatestDialog();
        // On the user's own moment the options hide report (text1).
        assertEquals(View.GONE, options.findViewById(R.id.text1).getVisibility());
        options.findViewById(R.id.text5).performClick(); // delete
        // After the delete the feed is empty: the blocked author's moment is no longer listed
        // either.
        assertTrue(idleUntil(() -> list.moments.isEmpty()));
        // The author can still see their own moment; blocking did not remove it from the server.
        assertTrue(as(bob, a -> a.getMoments(form("page", "1", "size", "10", "label", "all"))).getData().size() == 1);
    }

    @Test
    public void m11_myMomentDeletedAfterLoadingMoreLeavesTheFeed() throws Exception {
        String other = register("g-bob", "Bob", 1).getProfile().getToken();
        for (int i = 0; i < 11; i++) {
            post(other, "moment " + i, "life");
        }
        signUp();
        post(AppConfig.token, "My own moment", "life");
        MomentListFragment list = feed(10);
        list.refreshLayout.autoLoadMore();
        // Eleven moments by the other user plus one's own make 12 after loading the second page.
        assertTrue(idleUntil(() -> list.moments.size() == 12));
        row(list.momentRecyclerView, 0, R.id.momentGiftLayout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.text5).performClick(); // delete
        // Deleting reloads from page 1: 10 rows, newest "moment 10" first, and page back to 1.
        assertTrue(idleUntil(() -> list.moments.size() == 10 && "moment 10".equals(list.moments.get(0).getContent())));
        assertEquals(1, list.page);
    }

    @Test
    public void m12_commentAndReplyOptionsDeleteMineBlockTheAuthor() throws Exception {
        String carol = register("g-carol", "Carol", 2).getProfile().getToken();
        String id = momentId(bobsMomentInMyFeed());
        as(carol, a -> a.addComment(form("momentId", id, "content", "Nice!", "parentId", "")));
        String me = signUp();
        // Fetched as the signed-up user after signing up, so the reply and comment below are
        // theirs.
        String carolsComment = api().getLikes(form("momentId", id, "page", "1", "size", "10")).execute().body().getData().get(0).getId();
        api().addComment(form("momentId", id, "content", "My reply", "parentId", carolsComment)).execute();
        api().addComment(form("momentId", id, "content", "My comment", "parentId", "")).execute();
        MomentCommentActivity page = detail(feed(1));
        assertTrue(idleUntil(() -> page.comments.size() == 2 && page.commentList.getChildCount() == 2));
        // The user's own comment is newer, so it comes first; the other user's is at index 1.
        assertEquals("My comment", page.comments.get(0).getContent());

        row(page.commentList, 1, R.id.tvReplyTitle).performClick(); // show the reply
        assertTrue(idleUntil(() -> page.comments.get(1).getReplayList() != null && page.comments.get(1).getReplayList().size() == 1));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView replies = row(page.commentList, 1, R.id.rvReplyList);
        assertTrue(idleUntil(() -> replies.getChildCount() == 1));
        // Long-press on the user's own reply: report is hidden and delete removes it from the
        // list.
        row(replies, 0, 0).performLongClick();
        Dialog options = ShadowDialog.getLatestDialog();
        assertEquals(View.GONE, options.findViewById(R.id.text1).getVisibility());
        options.findViewById(R.id.text5).performClick(); // delete my reply
        assertTrue(idleUntil(() -> page.comments.get(1).getReplayList().isEmpty()));

        row(page.commentList, 0, 0).performLongClick();
        // Deleting the user's own comment leaves only the other user's.
        ShadowDialog.getLatestDialog().findViewById(R.id.text5).performClick(); // delete my comment
        assertTrue(idleUntil(() -> page.comments.size() == 1));
        assertEquals("Nice!", page.comments.get(0).getContent());

        // Lets the list rebind after the delete so row 0 is the remaining comment.
        shadowOf(Looper.getMainLooper()).idle();
        row(page.commentList, 0, 0).performLongClick();
        options = ShadowDialog.getLatestDialog();
        // On another user's comment delete is hidden; blocking adds its author to the blacklist.
        assertEquals(View.GONE, options.findViewById(R.id.text5).getVisibility());
        options.findViewById(R.id.text2).performClick(); // block Carol
        String carolId = page.comments.get(0).getUserId();
        assertTrue(idleUntil(() -> server.user(me).blacklist.containsKey(carolId)));
    }

    /** Holds a finger on the view past the long-press time, lifts it, and returns the dialog shown last. */
    private static Dialog pressAndHold(View view) {
        long down = SystemClock.uptimeMillis();
        // The touch lands at (1, 1), inside the view, starting a press.
        view.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, 1, 1, 0));
        // Moving the clock on by one second passes the long-press timeout, so the long click fires
        // before the finger lifts.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // Lifting after the long press ends the gesture.
        view.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 1, 1, 0));
        shadowOf(Looper.getMainLooper()).idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void m12_holdingACommentOrAReplyOpensOnlyItsOptions() throws Exception {
        String carol = register("g-carol", "Carol", 2).getProfile().getToken();
        String id = momentId(bobsMomentInMyFeed());
        as(carol, a -> a.addComment(form("momentId", id, "content", "Nice!", "parentId", "")));
        signUp();
        String carolsComment = api().getLikes(form("momentId", id, "page", "1", "size", "10")).execute().body().getData().get(0).getId();
        api().addComment(form("momentId", id, "content", "My reply", "parentId", carolsComment)).execute();
        MomentCommentActivity page = detail(feed(1));
        assertTrue(idleUntil(() -> page.comments.size() == 1 && page.commentList.getChildCount() == 1));
        // Holding the comment row opens the report, block and delete dialog.
        assertTrue(pressAndHold(row(page.commentList, 0, 0)) instanceof ReportBlockDeleteDialog);

        row(page.commentList, 0, R.id.tvReplyTitle).performClick(); // show the reply
        assertTrue(idleUntil(() -> page.comments.get(0).getReplayList() != null && page.comments.get(0).getReplayList().size() == 1));
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView replies = row(page.commentList, 0, R.id.rvReplyList);
        assertTrue(idleUntil(() -> replies.getChildCount() == 1));
        // Holding a reply row also opens that dialog, checked separately from its comment row.
        assertTrue(pressAndHold(row(replies, 0, 0)) instanceof ReportBlockDeleteDialog);
    }

    @Test
    public void m13_viewMomentPhotosAndPlayAMomentVideo() throws Exception {
        String bob = register("g-bob", "Bob", 1).getProfile().getToken();
        String files = server.url() + "files/";
        // The cover url carries width and height as query parameters alongside the clip.
        as(bob, a -> a.postMoment(form("content", "A clip", "urls", files + "c.png?width=640&height=360",
                "playUrl", files + "c.mp4", "label", "life")));
        as(bob, a -> a.postMoment(form("content", "Two photos", "urls", files + "a.png," + files + "b.png", "playUrl", "", "label", "life")));
        signUp();
        // The photo moment was posted last, so it is row 0 and the clip is row 1.
        MomentListFragment list = feed(2);
        shadowOf(Looper.getMainLooper()).idle();

        GridLayout grid = row(list.momentRecyclerView, 0, R.id.listImg);
        // Tapping photo 1 of the grid opens the viewer at that photo.
        grid.getChildAt(1).performClick();
        // Read from the application's shadow, since the start is recorded there rather than on
        // main.
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(PhotosActivity.class.getName(), next.getComponent().getClassName());
        PhotosActivity photos = Robolectric.buildActivity(PhotosActivity.class, next).setup().get();
        assertEquals(1, photos.viewPager.getCurrentItem());
        // The page label is 1-based: item 1 shows "2".
        assertEquals("2", photos.pageText.getText().toString());
        photos.viewPager.setCurrentItem(0, false); // swipe back to the first photo
        assertEquals("1", photos.pageText.getText().toString());

        list.momentRecyclerView.scrollToPosition(1);
        // Row 1 may be off screen, so the test scrolls to it and waits until its holder is bound.
        assertTrue(idleUntil(() -> list.momentRecyclerView.findViewHolderForAdapterPosition(1) != null));
        row(list.momentRecyclerView, 1, R.id.playImg).performClick();
        next = shadowOf(main).getNextStartedActivity();
        assertEquals(PlayActivity.class.getName(), next.getComponent().getClassName());
        // The play button passes the clip url as videoPath.
        assertEquals(files + "c.mp4", next.getStringExtra("videoPath"));
        PlayActivity play = Robolectric.buildActivity(PlayActivity.class, next).setup().get();
        // Playback starting closes the loading dialog.
        assertTrue(idleUntil(() -> !play.dialog.isShowing() && play.player.isPlaying())); // playing: loading closed
        play.playerView.performClick();
        // Tapping the player view pauses it.
        assertFalse(play.player.isPlaying());

        InformationActivity bobs = authorsProfile(list); // the clip's play button on Bob's profile
        row(bobs.momentsList, 1, R.id.btn_play).performClick();
        // On the profile the clip is row 1 there too, and its play button sends the same
        // videoPath.
        assertEquals(files + "c.mp4", shadowOf(bobs).getNextStartedActivity().getStringExtra("videoPath"));
    }

    @Test
    public void m14_peopleListOpensProfileAndChatAndFiltersByGender() throws Exception {
        String bobId = "" + register("g-bob", "Bob", 1).getProfile().getId();
        register("g-carol", "Carol", 2);
        signUp();
        feed(0);
        MainTabsFragment tabs = (MainTabsFragment) main.fragments.get(1);
        // The people tab is page 1 of the tabs' pager.
        tabs.messageTab.performClick();
        assertEquals(1, tabs.viewPager.getCurrentItem());
        PeopleListFragment people = (PeopleListFragment) tabs.friendFragment;
        // Both registered users are listed; the user registered with 1 is at index 1.
        assertTrue(idleUntil(() -> people.dataList.size() == 2 && people.recyclerView.getChildCount() == 2));
        assertEquals(bobId, people.dataList.get(1).getId());

        // Tapping the row opens that user's profile; the icon iv_ine opens a chat room with them.
        row(people.recyclerView, 1, 0).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(InformationActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(bobId, profile.getStringExtra("id"));
        row(people.recyclerView, 1, R.id.iv_ine).performClick();
        Intent chat = shadowOf(main).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(bobId, chat.getStringExtra("friendId"));

        tabs.messageIcon.performClick();
        Dialog filter = ShadowDialog.getLatestDialog();
        // The second option keeps only users registered with 1, so one row remains.
        filter.findViewById(R.id.second_option).performClick(); // men only
        filter.findViewById(R.id.submit).performClick();
        assertTrue(idleUntil(() -> people.dataList.size() == 1));
        assertEquals(bobId, people.dataList.get(0).getId());
        // The chosen filter is saved in preferences as filterType 1.
        assertEquals(1, PrefsUtil.get(context, "filterType", 0));
    }
}
