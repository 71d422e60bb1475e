/*
 * Robolectric tests that drive the chat screens against the backend at AppConfig.baseUrl. Each
 * test signs up a user and starts MainActivity, whose socket connects. Most tests also open a
 * WebSocket for a second user through OkHttp, then open RoomActivity or the conversations tab and
 * act on their views. Frames that reach the second user's socket collect in inbox, so checks on
 * what the app sent read inbox, while checks on what the app received read the room's messages
 * list. Screens go through start so closeOther can tear them down newest first, once the token is
 * cleared.
 */
package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PaidPurchases;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.PhotoActivity;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.SendedActivity;
import com.dalbetix.activity.VipActivity;
import com.dalbetix.bean.LoginBean;
import com.dalbetix.dao.DaoHelper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.BuyDialog;
import app.dialog.RechargeTransDialog;
import app.dialog.RoomOptionDialog;
import app.social.FriendManager;
import config.AppConfig;
import util.PrefsUtil;

/** Jobs C1-C14 (jobs.md §4): conversations, the chat room and its dialogs. */
public class ChatJobsTest extends AppTestBase {
    /**
     * One client serves every extra user socket a test opens, bob's and carol's alike.
     */
    private final OkHttpClient client = new OkHttpClient();
    /**
     * Every text frame that reaches any socket opened by connect is appended here and is never
     * cleared within a test. OkHttp appends from its own thread while the main thread streams over
     * the list, so a copy-on-write list is used: iterating it cannot throw
     * ConcurrentModificationException.
     */
    private final List<String> inbox = new CopyOnWriteArrayList<>();
    /**
     * The other user's socket that teardown cancels; a socket opened in a local variable has to be
     * cancelled by its own test.
     */
    private WebSocket other;
    /**
     * Controllers in start order, so teardown can walk the list backwards.
     */
    private final List<ActivityController<?>> started = new ArrayList<>();

    /** Ends what the test opened (signed out first, so the closing main socket does not reconnect). */
    @After
    public void closeOther() {
        PrefsUtil.put(context, "token", "");
        // Null when a test never connected a second user, as in the conversations-tab tests.
        if (other != null) {
            other.cancel();
        }
        // Walking backwards destroys the room, started over the main screen, before the main
        // screen itself.
        for (int i = started.size() - 1; i >= 0; i--) {
            started.get(i).pause().stop().destroy();
        }
    }

    /**
     * setup() runs the activity through create, start and resume, so the returned screen is live
     * and its views are attached; intent may be null for the main screen.
     */
    private <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        started.add(controller);
        return controller.get();
    }

    /** Opens the chat socket of another user, as their app would, collecting what arrives. */
    private WebSocket connect(LoginBean.DataDTO user) throws InterruptedException {
        // The socket URL is the base URL with the user's numeric id appended, and the user's token
        // goes in the header.
        Request request = new Request.Builder().url(AppConfig.baseUrl + user.getProfile().getId())
                .addHeader("X-Auth-Token", user.getProfile().getToken()).build();
        CountDownLatch open = new CountDownLatch(1);
        WebSocket socket = client.newWebSocket(request, new WebSocketListener() {
            @Override
            public void onOpen(WebSocket webSocket, Response response) {
                open.countDown();
            }

            @Override
            public void onMessage(WebSocket webSocket, String text) {
                inbox.add(text);
            }
        });
        // Fails the test if onOpen has not fired within 15 seconds, so callers can send as soon as
        // this returns.
        assertTrue(open.await(15, TimeUnit.SECONDS));
        return socket;
    }

    /**
     * Builds a text frame from one user id to another. Each call stamps magicId with "m" plus
     * System.nanoTime(), so two frames with the same text still carry different ids. For example,
     * plain("7", "12", "Hi") yields a frame whose data has from "7", to "12", type "txt" and
     * content "Hi".
     */
    private static String plain(String from, String to, String content) {
        return "{\"req\":\"1\",\"sdk\":\"ws\",\"cmd\":\"plain\",\"data\":{\"from\":\"" + from + "\",\"to\":\"" + to
                + "\",\"type\":\"txt\",\"content\":\"" + content + "\",\"magicId\":\"m" + System.nanoTime() + "\"}}";
    }

    /** Bob (another user) writes to me; my main screen is open, its socket connected. */
    private MainActivity mainWithMessageFromBob(String me, LoginBean.DataDTO bob) throws InterruptedException {
        // The main screen starts before the message is sent, so its socket is up to receive it;
        // nothing here waits for delivery.
        MainActivity main = start(MainActivity.class, null);
        other = connect(bob);
        other.send(plain("" + bob.getProfile().getId(), me, "Hi [emoji_smile]"));
        return main;
    }

    @Test
    public void c1_conversationsTabListsAChatAndOpensItsRoom() throws Exception {
        String me = signUp();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        String bobId = "" + bob.getProfile().getId();
        MainActivity main = mainWithMessageFromBob(me, bob);
        // The fourth tab's fragment sits at index 3 of main.fragments, hence the cast that
        // follows.
        main.findViewById(R.id.tab_bg_Item_four).performClick();
        FriendManager tab = (FriendManager) main.fragments.get(3);
        // Exactly one entry, named after the sender, shows that the incoming message created a
        // single conversation.
        assertTrue(idleUntil(() -> tab.friends.size() == 1 && "Bob".equals(tab.friends.get(0).getName())));
        // Row 0 is that conversation; its click should start the room with the extras checked
        // below.
        clickRow(tab.getView().findViewById(R.id.recycler_view), 0);
        Intent room = shadowOf(main).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(bobId, room.getStringExtra("friendId"));
        assertEquals("Bob", room.getStringExtra("name"));
        assertEquals(1, room.getIntExtra("type", 0));
    }

    /** My main screen (its socket) and, over it, the room with Bob as his row opens it. */
    private RoomActivity openRoom(String friendId, String name, int type) {
        // Uses the same extra keys that c1 checks on the intent the conversation row starts.
        Intent intent = new Intent(context, RoomActivity.class).putExtra("friendId", friendId)
                .putExtra("name", name).putExtra("avatar", "a.png").putExtra("type", type);
        return start(RoomActivity.class, intent);
    }

    /**
     * The pattern includes the closing quote, so bobGets("read") does not match a "read-all"
     * frame. Earlier frames in inbox also count, because the list is never emptied.
     */
    private boolean bobGets(String cmd) {
        return idleUntil(() -> inbox.stream().anyMatch(f -> f.contains("\"cmd\":\"" + cmd + "\"")));
    }

    @Test
    public void c2_roomLoadsHistorySendsReadReceiptsAndShowsLiveMessages() throws Exception {
        String me = signUp();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        String bobId = "" + bob.getProfile().getId();
        mainWithMessageFromBob(me, bob);
        // Waits until the second user's socket has received at least one frame, before the room
        // opens.
        assertTrue(idleUntil(() -> inbox.size() > 0));
        RoomActivity room = openRoom(bobId, "Bob", 1);
        // The message sent before the room opened must load as history.
        assertTrue(idleUntil(() -> room.messages.size() == 1));
        assertEquals("Hi [emoji_smile]", room.messages.get(0).getContent());
        // Opening the room should send one read-all frame for the history.
        assertTrue(bobGets("read-all"));
        other.send(plain(bobId, me, "Still there?"));
        assertTrue(idleUntil(() -> room.messages.size() == 2));
        // The live message should draw its own read frame, separate from the earlier read-all.
        assertTrue(bobGets("read"));
    }

    @Test
    public void c2_messagesOfOtherChatsStayOutOfTheRoom() throws Exception {
        String me = signUp();
        RoomActivity room = roomWithBob(me, register("g-bob", "Bob", 1));
        LoginBean.DataDTO carol = register("g-carol", "Carol", 2);
        String carolId = "" + carol.getProfile().getId();
        // A third user on a separate socket, so teardown's cancel of other does not cover it.
        WebSocket carolSocket = connect(carol);
        carolSocket.send(plain(carolId, me, "Hi from Carol"));
        // A tip count of 1 for the third user shows that the message arrived and was stored before
        // the room is checked.
        assertTrue(idleUntil(() -> DaoHelper.getInstance(context).getTipsMessageByFriendId(carolId) == 1));
        carolSocket.cancel();
        // Runs any posted main-thread work, so a message wrongly routed to the open room would
        // already be in its list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, room.messages.size());
    }

    /** Lays the room's message list out and returns row i's view. */
    private static View row(RoomActivity room, int i) {
        // RecyclerView only has holders for rows it has laid out, so the list is forced to an
        // exact 1000 by 4000 pixel size first. A row beyond that height would have no holder, and
        // the call chain would throw.
        room.messageList.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        room.messageList.layout(0, 0, 1000, 4000);
        return room.messageList.findViewHolderForAdapterPosition(i).itemView;
    }

    /** Main screen with its socket, Bob online, and the room with Bob open. */
    private RoomActivity roomWithBob(String me, LoginBean.DataDTO bob) throws InterruptedException {
        MainActivity main = start(MainActivity.class, null);
        other = connect(bob);
        // The room opens only once the main screen has filled expireTime, so it does not race that
        // load.
        assertTrue(idleUntil(() -> !main.expireTime.isEmpty()));
        return openRoom("" + bob.getProfile().getId(), "Bob", 1);
    }

    @Test
    public void c3_textWithEmojiGoesToTheFriend() throws Exception {
        String me = signUp();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        RoomActivity room = roomWithBob(me, bob);
        room.inputEdit.setText("Hello ");
        // The first emoji cell inserts the token that the check below expects as "[emoji_laugh]"
        // after "Hello ".
        room.emojiGrid.getChildAt(0).performClick();
        pressKeyboardAction(room.inputEdit);
        // Both the frame's command and its text are checked: the emoji travels as a bracketed
        // token in a plain frame.
        assertTrue(bobGets("plain") && idleUntil(() -> inbox.stream().anyMatch(f -> f.contains("Hello [emoji_laugh]"))));
        assertEquals("", room.inputEdit.getText().toString());
        assertTrue(idleUntil(() -> room.messages.size() == 1));
        CharSequence shown = ((TextView) row(room, 0).findViewById(R.id.rightTextMsg)).getText();
        // The token shows in my own bubble as exactly one ImageSpan, not as raw text.
        assertEquals(1, ((Spanned) shown).getSpans(0, shown.length(), ImageSpan.class).length);
    }

    @Test
    public void c3_emptyTextIsNotSent() throws Exception {
        String me = signUp();
        RoomActivity room = roomWithBob(me, register("g-bob", "Bob", 1));
        // Whitespace only, so the send path must reject it after trimming.
        room.inputEdit.setText("  ");
        // In these tests this button sends the typed text.
        room.findViewById(R.id.pick_local_image_button).performClick();
        assertEquals(context.getString(R.string.str_input_content), ShadowToast.getTextOfLatestToast());
        // Posted work is drained so that a message sent in spite of the toast would show up in the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, room.messages.size());
    }

    @Test
    public void c3_otherEditorActionsSendNothing() throws Exception {
        RoomActivity room = roomWithBob(signUp(), register("g-bob", "Bob", 1));
        room.inputEdit.setText("Hi");
        // DONE must leave the text in place, while SEND below clears it as a sent message.
        room.inputEdit.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Hi", room.inputEdit.getText().toString());
        room.inputEdit.onEditorAction(EditorInfo.IME_ACTION_SEND);
        assertEquals("", room.inputEdit.getText().toString());
    }

    /** Taps the room's photo button and hands back a small picked photo, as the picker does. */
    private static void pickPhoto(RoomActivity room) throws Exception {
        room.findViewById(R.id.pick_camera_image_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
        // The picker must be started for a result with request code 188; the result is delivered
        // back with the same intent.
        assertEquals(188, pick.requestCode);
        File photo = File.createTempFile("photo", ".png");
        // Three bytes are enough for the upload path; the file only needs to exist.
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        ArrayList<String> paths = new ArrayList<>(List.of(photo.getPath()));
        // The picked paths go back under "extra_result_media", the key the room reads them from.
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra("extra_result_media", paths));
    }

    @Test
    public void c4_pickedPhotoIsUploadedAndSent() throws Exception {
        String me = signUp();
        RoomActivity room = roomWithBob(me, register("g-bob", "Bob", 1));
        pickPhoto(room);
        // The image frame's content must point to the uploaded file, whose path contains
        // "/files/talk-".
        assertTrue(idleUntil(() -> inbox.stream().anyMatch(f -> f.contains("\"type\":\"img\"") && f.contains("/files/talk-"))));
    }

    @Test
    public void c4_photoTheServerRefusesClosesTheLoadingDialog() throws Exception {
        RoomActivity room = roomWithBob(signUp(), register("g-bob", "Bob", 1));
        // The base URL is saved so it can be put back even if an assertion below fails.
        String base = AppConfig.baseUrl;
        try (okhttp3.mockwebserver.MockWebServer refusing = new okhttp3.mockwebserver.MockWebServer()) {
            // The mock answers once with an error code in the JSON body; the upload must treat it
            // as a failure.
            refusing.enqueue(new okhttp3.mockwebserver.MockResponse().setBody("{\"code\":500,\"msg\":\"Server error\"}"));
            AppConfig.baseUrl = refusing.url("/").toString();
            pickPhoto(room);
            assertTrue(idleUntil(() -> !room.loadingDialog.isShowing()));
        } finally {
            // Restored before the toast wait, so teardown and later requests use the real server
            // again.
            AppConfig.baseUrl = base;
        }
        assertTrue(idleUntil(() -> context.getString(R.string.text_wa).equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void c4_emptyPickIsIgnored() throws Exception {
        RoomActivity room = roomWithBob(signUp(), register("g-bob", "Bob", 1));
        room.findViewById(R.id.pick_camera_image_button).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(room).getNextStartedActivityForResult();
        // A cancelled pick with no data must not start an upload, so no loading dialog is ever
        // created.
        shadowOf(room).receiveResult(pick.intent, Activity.RESULT_CANCELED, null);
        assertEquals(null, room.loadingDialog);
    }

    @Test
    public void c5_photoBubbleOpensFullScreen() throws Exception {
        String me = signUp();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        RoomActivity room = roomWithBob(me, bob);
        // Swapping "txt" for "img" turns the frame into an image message whose content is the
        // picture URL.
        other.send(plain("" + bob.getProfile().getId(), me, "http://pics/cat.png").replace("\"txt\"", "\"img\""));
        assertTrue(idleUntil(() -> room.messages.size() == 1));
        // A received image shows on the left side of the row.
        row(room, 0).findViewById(R.id.leftImage).performClick();
        Intent photo = shadowOf(room).getNextStartedActivity();
        assertEquals(PhotoActivity.class.getName(), photo.getComponent().getClassName());
        assertEquals("http://pics/cat.png", photo.getStringExtra("photo"));
    }

    /** Lays out the first list under root (a screen or a dialog) and returns its item i. */
    private static View item(View root, int i) {
        // Depth-first search for the first RecyclerView under root. Recursive calls pass -1, which
        // makes the call return the list itself, or null, instead of a row. For example, on a
        // dialog's decor view the loop descends into each child in turn and stops at the first
        // branch that yields a list.
        RecyclerView list = root instanceof RecyclerView ? (RecyclerView) root : null;
        if (list == null && root instanceof ViewGroup) {
            for (int c = 0; c < ((ViewGroup) root).getChildCount() && list == null; c++) {
                View found = item(((ViewGroup) root).getChildAt(c), -1);
                list = found instanceof RecyclerView ? (RecyclerView) found : null;
            }
        }
        // A null list means no RecyclerView exists under root, and the caller gets null.
        if (list == null || i < 0) {
            return list;
        }
        // Same forced layout as row, so the holder for position i exists.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 4000);
        return list.findViewHolderForAdapterPosition(i).itemView;
    }

    private static View dialogView() {
        // The window of the most recently shown dialog, which is where the tests look for its
        // buttons and lists.
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private String bobWrites(LoginBean.DataDTO bob, String me, RoomActivity room, String text) {
        other.send(plain("" + bob.getProfile().getId(), me, text));
        // The count is taken after sending, and the wait expects exactly one new message on top of
        // it.
        int size = room.messages.size();
        assertTrue(idleUntil(() -> room.messages.size() == size + 1));
        return room.messages.get(size).getMsgId();
    }

    @Test
    public void c6_receivedMessageIsTranslated() throws Exception {
        String me = signUp();
        // The user starts with two translation credits on the server.
        server.user(me).transCount = 2;
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        RoomActivity room = roomWithBob(me, bob);
        bobWrites(bob, me, room, "Hola");
        // The translate control on a received row opens a language dialog; its first item is
        // chosen next.
        row(room, 0).findViewById(R.id.leftSound).performClick();
        item(dialogView(), 0).performClick();
        assertTrue(idleUntil(() -> "[en] Hola".equals(room.messages.get(0).getTrans())));
        assertEquals("[en] Hola", ((TextView) row(room, 0).findViewById(R.id.leftTransTxt)).getText().toString());
        // One translation consumes exactly one credit, 2 down to 1.
        assertEquals(1, server.user(me).transCount);
    }

    @Test
    public void c7_languageForMyMessagesIsChosen() throws Exception {
        String me = signUp();
        server.user(me).transCount = 3;
        RoomActivity room = roomWithBob(me, register("g-bob", "Bob", 1));
        room.findViewById(R.id.iv_add).performClick();
        // The second entry of the language list maps to "zh-CN", which is kept both on the room
        // and in prefs.
        item(dialogView(), 1).performClick();
        assertEquals("zh-CN", room.transCode);
        assertEquals("zh-CN", PrefsUtil.get(context, "transCode", ""));
    }

    @Test
    public void c7_withoutCreditsTheRechargeOpensInstead() throws Exception {
        // No credits are set for this user, and the add button opens the recharge dialog instead
        // of the language list.
        RoomActivity room = roomWithBob(signUp(), register("g-bob", "Bob", 1));
        room.findViewById(R.id.iv_add).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof RechargeTransDialog);
    }

    @Test
    public void c8_noCreditPushesOfferVipOrNoTranslation() throws Exception {
        String me = signUp();
        // A target language is set, so each send asks for a translation.
        PrefsUtil.put(context, "transCode", "en");
        RoomActivity room = roomWithBob(me, register("g-bob", "Bob", 1));
        room.inputEdit.setText("Hello");
        room.findViewById(R.id.pick_local_image_button).performClick();
        // With no credits and no VIP, sending offers options instead of sending straight away.
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RoomOptionDialog));
        dialogView().findViewById(R.id.dialog_room_option_layout_0).performClick();
        // Option 0 leads to the VIP screen.
        assertEquals(VipActivity.class.getName(), shadowOf(room).getNextStartedActivity().getComponent().getClassName());
        // VIP expiry is set one day ahead, and the next send offers BuyDialog instead.
        server.user(me).vipExpire = System.currentTimeMillis() + 86_400_000L;
        room.inputEdit.setText("Hello again");
        room.findViewById(R.id.pick_local_image_button).performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof BuyDialog));
        // Declining switches translation off and stores "noTrans" as the language.
        dialogView().findViewById(R.id.no).performClick();
        assertEquals("noTrans", room.transCode);
        assertEquals("noTrans", PrefsUtil.get(context, "transCode", ""));
    }

    @Test
    public void c6_c7_c8_translationsBoughtInTheRoomAreCreditedOnlyWhenPaid() throws Exception {
        String me = signUp();
        PrefsUtil.put(context, "transCode", "en");
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        RoomActivity room = roomWithBob(me, bob);
        bobWrites(bob, me, room, "Hola");
        // Three ways into the recharge dialog: translating a received message, the add button, and
        // option 1 of the send options.
        Runnable[] offers = {() -> { // C6: translating Bob's message without credits
            row(room, 0).findViewById(R.id.leftSound).performClick();
            item(dialogView(), 0).performClick();
        }, () -> room.findViewById(R.id.iv_add).performClick(), () -> { // C7, then C8's "VIP required" push
            room.inputEdit.setText("Hello");
            room.findViewById(R.id.pick_local_image_button).performClick();
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RoomOptionDialog));
            dialogView().findViewById(R.id.dialog_room_option_layout_1).performClick();
        }};
        for (Runnable offer : offers) {
            // Each way is tried unpaid and then paid, six rounds in all, each starting from zero
            // credits on both server and device.
            for (boolean paid : new boolean[]{false, true}) {
                server.user(me).transCount = 0;
                PrefsUtil.put(context, "transCount", 0);
                room.transMode = null; // as the room opened it: each path must set it itself
                PaidPurchases.answerPaid(paid);
                offer.run();
                // Waits until the recharge dialog has loaded its items, since item 0 is clicked
                // right after.
                assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeTransDialog
                        && !((RechargeTransDialog) ShadowDialog.getLatestDialog()).items.isEmpty()));
                item(dialogView(), 0).performClick();
                String result = context.getString(paid ? R.string.buy_success : R.string.yaku_cancel_pay);
                assertTrue(idleUntil(() -> result.equals(ShadowToast.getTextOfLatestToast())));
                // Only a paid purchase may credit, adding 100; an unpaid one must leave 0.
                assertEquals(paid ? 100 : 0, server.user(me).transCount);
                // The device's stored count must equal the server's; the -1 default cannot match
                // any count here.
                assertEquals(server.user(me).transCount, PrefsUtil.get(context, "transCount", -1));
            }
        }
    }

    @Test
    public void c9_myMessageIsWithdrawn() throws Exception {
        String me = signUp();
        RoomActivity room = roomWithBob(me, register("g-bob", "Bob", 1));
        room.inputEdit.setText("Oops");
        room.findViewById(R.id.pick_local_image_button).performClick();
        assertTrue(idleUntil(() -> room.messages.size() == 1));
        // A long click on my own row opens the withdraw dialog, whose send button confirms.
        row(room, 0).performLongClick();
        dialogView().findViewById(R.id.send).performClick();
        assertTrue(bobGets("remove"));
        // A withdrawn message is both announced to the friend and removed from my list.
        assertTrue(idleUntil(() -> room.messages.isEmpty()));
    }

    @Test
    public void c9_friendsMessageOpensNoWithdrawDialog() throws Exception {
        String me = signUp();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        RoomActivity room = roomWithBob(me, bob);
        bobWrites(bob, me, room, "Hi");
        row(room, 0).performLongClick();
        // Any dialog at all shown by the long click would make this non-null.
        assertEquals(null, ShadowDialog.getLatestDialog());
    }

    private FriendManager conversations() {
        // A fresh main screen; in c12 this is the second one, started while the first still hosts
        // the room.
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.tab_bg_Item_four).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (FriendManager) main.fragments.get(3);
    }

    @Test
    public void c10_serviceChatOpensWithoutGiftsAndCalls() throws Exception {
        signUp();
        FriendManager tab = conversations();
        tab.getView().findViewById(R.id.friend_manager_service).performClick();
        Intent intent = shadowOf(tab.getActivity()).getNextStartedActivity();
        // The service chat's id comes from the "serviceId" pref, and type 3 marks it.
        assertEquals(PrefsUtil.get(context, "serviceId", ""), intent.getStringExtra("friendId"));
        assertEquals(3, intent.getIntExtra("type", 0));
        RoomActivity room = start(RoomActivity.class, intent);
        assertEquals(View.GONE, room.giftButton.getVisibility());
        assertEquals(View.GONE, room.agreeButton.getVisibility());
        // This view is INVISIBLE rather than GONE, so it keeps its space in the layout.
        assertEquals(View.INVISIBLE, room.imageViewV.getVisibility());
    }

    @Test
    public void c11_allConversationsAreMarkedReadOnConfirm() throws Exception {
        signUp();
        // Four unread notifications, which cancel must keep and confirm must zero.
        PrefsUtil.put(context, "notification", 4);
        FriendManager tab = conversations();
        tab.getView().findViewById(R.id.friend_manager_clear).performClick();
        dialogView().findViewById(R.id.cancel).performClick();
        assertEquals(4, PrefsUtil.get(context, "notification", 0));
        tab.getView().findViewById(R.id.friend_manager_clear).performClick();
        dialogView().findViewById(R.id.confirm).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(0, PrefsUtil.get(context, "notification", 0));
        assertEquals(View.GONE, tab.notificationTips.getVisibility());
    }

    @Test
    public void c12_sentListShowsUnansweredChatsAndOpensOne() throws Exception {
        String me = signUp();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        RoomActivity room = roomWithBob(me, bob);
        room.inputEdit.setText("Anyone?");
        room.findViewById(R.id.pick_local_image_button).performClick();
        assertTrue(idleUntil(() -> room.messages.size() == 1));
        FriendManager tab = conversations();
        tab.getView().findViewById(R.id.friend_manager_sended).performClick();
        SendedActivity sended = start(SendedActivity.class, shadowOf(tab.getActivity()).getNextStartedActivity());
        // My unanswered message puts exactly one chat into the sent list.
        assertTrue(idleUntil(() -> sended.links.size() == 1));
        // The sent screen's first RecyclerView is its list; its row 0 opens the room for that
        // chat.
        item(sended.getWindow().getDecorView(), 0).performClick();
        Intent intent = shadowOf(sended).getNextStartedActivity();
        assertEquals(RoomActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("" + bob.getProfile().getId(), intent.getStringExtra("friendId"));
    }

    @Test
    public void c12_answeredChatLeavesTheSentListOnRefresh() throws Exception {
        String me = signUp();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        RoomActivity room = roomWithBob(me, bob);
        room.inputEdit.setText("Anyone?");
        room.findViewById(R.id.pick_local_image_button).performClick();
        assertTrue(idleUntil(() -> room.messages.size() == 1));
        FriendManager tab = conversations();
        tab.getView().findViewById(R.id.friend_manager_sended).performClick();
        SendedActivity sended = start(SendedActivity.class, shadowOf(tab.getActivity()).getNextStartedActivity());
        assertTrue(idleUntil(() -> sended.links.size() == 1));
        RecyclerView list = sended.findViewById(R.id.recycler_view);
        // Two children are expected: the chat's row and the list's end item.
        assertTrue(idleUntil(() -> list.getChildCount() == 2)); // Bob's row and the list's end
        // The friend's reply counts as an answer, so after refresh the chat should leave the list.
        bobWrites(bob, me, room, "Hi");
        sended.refreshLayout.autoRefresh();
        assertTrue(idleUntil(() -> sended.links.isEmpty()));
        shadowOf(Looper.getMainLooper()).idle();
        // Only the list's end item remains once the row is gone.
        assertEquals(1, list.getChildCount());
    }

    @Test
    public void c13_partnerIsReported() throws Exception {
        RoomActivity room = roomWithBob(signUp(), register("g-bob", "Bob", 1));
        // This button opens the report dialog; text1 picks a reason before text is typed.
        room.findViewById(R.id.iv_videoPhone).performClick();
        dialogView().findViewById(R.id.text1).performClick();
        ((EditText) dialogView().findViewById(R.id.input_report)).setText("Rude");
        dialogView().findViewById(R.id.tv_submit).performClick();
        // The report counts as sent only when the confirmation toast appears.
        assertTrue(idleUntil(() -> "Thank you, your report has been sent".equals(ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void c13_emptyReportIsNotSent() throws Exception {
        RoomActivity room = roomWithBob(signUp(), register("g-bob", "Bob", 1));
        room.findViewById(R.id.iv_videoPhone).performClick();
        dialogView().findViewById(R.id.text1).performClick();
        // Submitting with a reason but no text must keep the dialog open and start no request.
        dialogView().findViewById(R.id.tv_submit).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(null, room.loadingDialog);
    }

    @Test
    public void c14_leavingTheRoomNeedsConfirmation() throws Exception {
        RoomActivity room = roomWithBob(signUp(), register("g-bob", "Bob", 1));
        // This button opens the exit confirmation, not an audio action; the room keeps running
        // until confirm.
        room.findViewById(R.id.iv_audio).performClick();
        assertTrue(!room.isFinishing());
        assertEquals(room.getString(R.string.exit_room_message), ((TextView) dialogView().findViewById(R.id.message)).getText().toString());
        dialogView().findViewById(R.id.confirm).performClick();
        assertTrue(room.isFinishing());
    }
}
