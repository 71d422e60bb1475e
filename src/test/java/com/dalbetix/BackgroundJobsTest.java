/*
 * Drives the app the way it runs unattended: a main screen whose chat socket talks to the test
 * server, further users who post over HTTP or hold their own sockets, and checks on what lands in
 * the message database, the preferences, the notification tray, dialogs and started screens. Each
 * test builds its state through `signUp`, `register` and `startMain`, then makes another user act
 * through `other` or `post`. It waits with `idleUntil`, or with `waitFor` where the app reacts
 * through delayed handler messages. Per-test state lives in `me`, `otherGot` and `started`, and
 * `closeMain` tears down every main screen before the base class stops the server.
 */
package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PaidPurchases;
import com.dalbetix.activity.Call1V1Activity;
import com.dalbetix.activity.HudongActivity;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.MomentCommentActivity;
import com.dalbetix.activity.MyCommentAndLikeActivity;
import com.dalbetix.activity.NotificationActivity;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.WelcomeActivity;
import com.dalbetix.bean.LoginBean;
import com.dalbetix.dao.DaoHelper;
import com.dalbetix.dao.DaoMaster;
import com.dalbetix.dao.DaoSession;
import com.dalbetix.dao.GreenDaoUpgradeHelper;
import com.dalbetix.dao.Links;
import com.dalbetix.dao.Messages;
import com.dalbetix.service.MyMessageService;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import app.dialog.CountdownDialog;
import app.dialog.LimitDialog;
import app.dialog.RechargeTransDialog;
import config.AppConfig;
import event.EventMessage;
import lifecycle.ActivityInitializer;
import util.PrefsUtil;

/** Jobs N2-N13: what the app does by itself (the socket, stored messages, notifications) and the notification pages. */
public class BackgroundJobsTest extends AppTestBase {
    /**
     * Id of the signed-up user, or null until a test signs up; tests that need the user before the
     * main screen call `signUp` themselves so `startMain` does not register a second one.
     */
    private String me;
    /**
     * Shared by every socket `other` opens in a test, so counts in the tests add up frames for all
     * second users; OkHttp's listener threads append while the test thread reads, hence the
     * copy-on-write list.
     */
    private final CopyOnWriteArrayList<String> otherGot = new CopyOnWriteArrayList<>();
    /**
     * Every main screen a test builds goes here, including the second one in n9, so `closeMain`
     * can destroy each of them.
     */
    private final List<ActivityController<MainActivity>> started = new ArrayList<>();

    /** A new app process: no DAO helper or activity counts left from an earlier test's application. */
    @Before
    public void freshProcess() throws Exception {
        // Clearing the singleton makes the next `DaoHelper.getInstance` build a new helper on this
        // test's application.
        Field helper = DaoHelper.class.getDeclaredField("mInstance");
        helper.setAccessible(true);
        helper.set(null, null);
        // The stack and both counters start from empty and zero, so screens counted in an earlier
        // test do not change how this test's app judges whether it is in the foreground.
        ActivityInitializer.activityStack.clear();
        ActivityInitializer.activeCount = 0;
        ActivityInitializer.resumedCount = 0;
    }

    /** Closes the main screens' sockets and timers. */
    @After
    public void closeMain() {
        // JUnit runs this before the base class's `@After`, so the token is already gone when
        // `onDestroy` closes the socket below.
        PrefsUtil.put(context, "token", "");
        for (ActivityController<MainActivity> main : started) {
            // `onDestroy` is called on the activity itself rather than through the controller.
            main.get().onDestroy();
        }
    }

    /** Signs up, starts the main screen and waits until its socket has brought the first heartbeat reply. */
    private ActivityController<MainActivity> startMain() throws Exception {
        // Signs up at most once per test; later calls reuse the same user.
        if (me == null) {
            me = signUp();
        }
        // `setup` runs create, start and resume; `idleUntil` returns false after 15 s without a
        // heartbeat timer, which fails the assertion.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        started.add(main);
        assertTrue(idleUntil(() -> main.get().heartbeatTimer != null));
        return main;
    }

    /** A second user's socket to the server, as another phone holds it; frames it gets land in otherGot. */
    private WebSocket other(LoginBean.DataDTO other) {
        // The socket address is the server's base URL followed by the user's id; OkHttp accepts an
        // http URL here and opens it as a WebSocket.
        Request request = new Request.Builder().url(AppConfig.baseUrl + other.getProfile().getId())
                .addHeader("X-Auth-Token", other.getProfile().getToken()).build();
        // Only text frames are recorded; the socket and its client stay open for the rest of the
        // test.
        return new OkHttpClient().newWebSocket(request, new WebSocketListener() {
            @Override
            public void onMessage(WebSocket webSocket, String text) {
                otherGot.add(text);
            }
        });
    }

    /** A request another user's app makes; returns the reply's data. */
    private static JsonObject post(String token, String path, String... keyValues) throws Exception {
        // Arguments alternate key then value, so ("friendId", "7") adds friendId=7; an odd count
        // makes `keyValues[i + 1]` throw.
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keyValues.length; i += 2) {
            form.add(keyValues[i], keyValues[i + 1]);
        }
        Request request = new Request.Builder().url(AppConfig.baseUrl + path).addHeader("X-Auth-Token", token)
                .post(form.build()).build();
        try (okhttp3.Response response = new OkHttpClient().newCall(request).execute()) {
            JsonObject body = JsonParser.parseString(response.body().string()).getAsJsonObject();
            // The whole reply is the failure message, so a non-zero code shows what the server
            // said; the method returns the full reply, and callers pick "data" from it.
            assertEquals(body.toString(), 0, body.get("code").getAsInt());
            return body;
        }
    }

    /**
     * Nothing is escaped, so content and ids must hold no quote or backslash; an empty `transCode`
     * asks for no translation, while n5's "en" leads to a stored translation of "[en] bonjour".
     */
    private static String plain(String to, String content, String transCode) {
        return "{\"req\":\"1\",\"sdk\":\"ws\",\"cmd\":\"plain\",\"data\":{\"to\":\"" + to + "\",\"content\":\"" + content
                + "\",\"type\":\"txt\",\"transCode\":\"" + transCode + "\"}}";
    }

    /**
     * Ids are compared as strings throughout, as the socket frames and the database use them.
     */
    private static String id(LoginBean.DataDTO user) {
        return "" + user.getProfile().getId();
    }

    /** How many frames with this cmd the app sent (its own log of every outgoing frame). */
    private static int sentCount(String cmd) {
        // The leading quote in the pattern keeps "ack" from counting "read-ack" or "remove-ack"
        // frames: `"cmd":"ack"` matches only an exact cmd.
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("WebSocket")) {
            if (item.msg.startsWith("发送的消息") && item.msg.contains("\"cmd\":\"" + cmd + "\"")) {
                count++;
            }
        }
        return count;
    }

    /**
     * True once at least one such frame is in the log.
     */
    private static boolean sent(String cmd) {
        return sentCount(cmd) > 0;
    }

    /** Codes of the EventMessages the app posts, as a screen subscribed to them sees them. */
    public static class Events {
        /**
         * Copy-on-write because a post may be delivered on the thread that posted it, which can be
         * a socket thread.
         */
        final List<Integer> codes = new CopyOnWriteArrayList<>();

        /**
         * EventBus finds subscriber methods by the annotation and calls them only if they are
         * public.
         */
        @Subscribe
        public void on(EventMessage event) {
            codes.add(event.code);
        }
    }

    /** Runs the main looper's clock forward until the condition holds (delayed handler messages). */
    private static boolean waitFor(java.util.function.BooleanSupplier condition) {
        // Each round idles, then moves the looper clock one simulated second, so a message delayed
        // by n seconds runs within n rounds; the 15 s real deadline allows on the order of 1500
        // rounds.
        return idleUntil(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
            return condition.getAsBoolean();
        });
    }

    /** The next screen the activity started, skipping intents without a component (permission requests). */
    private static Intent nextScreen(android.app.Activity activity) {
        // Drains the started-intent queue, dropping intents with no component, and fails through
        // `assertNotNull` if the queue empties first.
        Intent intent;
        do {
            intent = shadowOf(activity).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        assertNotNull(intent);
        return intent;
    }

    /**
     * Tests read `get(0)` from this list after the app posts.
     */
    private List<Notification> notifications() {
        return shadowOf((NotificationManager) context.getSystemService(android.content.Context.NOTIFICATION_SERVICE))
                .getAllNotifications();
    }

    @Test
    public void n2_socketOpensForTheUserAndReconnectsAfterAClose() throws Exception {
        // Calling `init` again must keep the open socket rather than open a second one; a
        // normal-closure close (1000) must then lead to a new socket with a running heartbeat.
        MainActivity main = startMain().get();
        WebSocket first = main.webSocket;
        main.init();
        assertSame(first, main.webSocket);
        first.close(1000, null);
        assertTrue(idleUntil(() -> main.webSocket != null && main.webSocket != first && main.heartbeatTimer != null));
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        // A message from a second user stored exactly once shows the reconnected socket receives
        // frames.
        other(bob).send(plain(me, "hello again", ""));
        assertTrue(idleUntil(() -> DaoHelper.getInstance(context).searchAllMessageByFriendId(id(bob)).size() == 1));
    }

    @Test
    public void n3_heartbeatStoresChangedBalances() throws Exception {
        MainActivity main = startMain().get();
        // Balances change only on the server; the heartbeat frame below makes the app fetch and
        // store them.
        server.user(me).gold = 77;
        server.user(me).tickCount = 5;
        main.sendMessage("{\"req\":\"0\",\"cmd\":\"heart\",\"version\":\"1.0\"}");
        // `PrefsUtil.get` is compared through `equals`, so the expected value must be an `Integer`
        // for the comparison to hold.
        assertTrue(idleUntil(() -> Integer.valueOf(77).equals(PrefsUtil.get(context, "goldCount", 0))));
        assertEquals(5, PrefsUtil.get(context, "tickCount", 0));
    }

    @Test
    public void n4_backlogAndLiveMessagesAreStoredAndTheSenderLookedUp() throws Exception {
        // Bob's socket opens before Ann exists on the socket, and waiting for a frame back on it
        // orders his send before her app connects, so the first message reaches her only as
        // backlog.
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        WebSocket bobSocket = other(bob);
        me = signUp();
        bobSocket.send(plain(me, "while you were away", ""));
        assertTrue(idleUntil(() -> otherGot.size() == 1));
        startMain();
        // A stored link for Bob shows the unknown sender was looked up; its name is checked below.
        assertTrue(idleUntil(() -> DaoHelper.getInstance(context).hasLink(id(bob))));
        assertEquals("while you were away", DaoHelper.getInstance(context).selectMessageByTime(id(bob)).getContent());
        assertEquals("Bob", DaoHelper.getInstance(context).getLinkById(id(bob)).getName());
        bobSocket.send(plain(me, "hi Ann", ""));
        // A second message arriving live replaces the latest stored content, and the app then
        // acknowledges it.
        assertTrue(idleUntil(() -> "hi Ann".equals(DaoHelper.getInstance(context).selectMessageByTime(id(bob)).getContent())));
        assertTrue(idleUntil(() -> sent("ack")));
    }

    @Test
    public void n4_backlogOfTwoChatsGivesEachRowItsOwnLastMessage() throws Exception {
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        LoginBean.DataDTO cy = register("g-cy", "Cy", 1);
        me = signUp();
        DaoHelper dao = DaoHelper.getInstance(context);
        // Both chats have rows before the backlog arrives, so the test checks that each row is
        // updated with its own sender's message rather than one row taking both.
        dao.insertOrReplaceLinks(new Links(id(bob), me, 1, "Bob", "a.png", "", "", 0L, 1, 26));
        dao.insertOrReplaceLinks(new Links(id(cy), me, 1, "Cy", "a.png", "", "", 0L, 1, 26));
        other(bob).send(plain(me, "from Bob", ""));
        assertTrue(idleUntil(() -> otherGot.size() == 1));
        other(cy).send(plain(me, "from Cy", ""));
        assertTrue(idleUntil(() -> otherGot.size() == 2));
        startMain();
        // Cy's message was sent last; Bob's row must still hold his own.
        assertTrue(idleUntil(() -> "from Cy".equals(dao.getLinkById(id(cy)).getLastContent())));
        assertEquals("from Bob", dao.getLinkById(id(bob)).getLastContent());
    }

    @Test
    public void n4_ownMessagesAreNotAcknowledged() throws Exception {
        MainActivity main = startMain().get();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        // The app's own message is stored under the recipient, but no ack frame may follow for it.
        main.sendMessage(plain(id(bob), "hi Bob", ""));
        assertTrue(idleUntil(() -> DaoHelper.getInstance(context).searchAllMessageByFriendId(id(bob)).size() == 1));
        assertFalse(sent("ack"));
    }

    @Test
    public void n5_pushedTranslationReadReceiptAndRemovalChangeStoredMessages() throws Exception {
        MainActivity main = startMain().get();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        // One translation credit for Bob lets his "en" message arrive with a translation.
        server.user(id(bob)).transCount = 1;
        WebSocket bobSocket = other(bob);
        bobSocket.send(plain(me, "bonjour", "en"));
        DaoHelper dao = DaoHelper.getInstance(context);
        assertTrue(idleUntil(() -> dao.searchAllMessageByFriendId(id(bob)).size() == 1
                && "[en] bonjour".equals(dao.searchAllMessageByFriendId(id(bob)).get(0).getTrans())));
        main.sendMessage(plain(id(bob), "hello", ""));
        // Waits for three frames on Bob's socket; the third is read as Ann's message, carrying the
        // `msgId` and `magicId` the read receipt must quote.
        assertTrue(idleUntil(() -> otherGot.size() == 3));
        JsonObject mine = JsonParser.parseString(otherGot.get(2)).getAsJsonObject().getAsJsonObject("data");
        // A receipt with an empty list comes first; the later `sentCount` of 1 shows it produced
        // no read-ack, while the receipt naming Ann's message marks it read.
        bobSocket.send("{\"req\":\"1\",\"sdk\":\"ws\",\"cmd\":\"read\",\"data\":{\"friendId\":\"" + me + "\",\"list\":[]}}");
        bobSocket.send("{\"req\":\"1\",\"sdk\":\"ws\",\"cmd\":\"read\",\"data\":{\"friendId\":\"" + me + "\",\"list\":[{\"msgId\":\""
                + mine.get("msgId").getAsString() + "\",\"magicId\":\"" + mine.get("magicId").getAsString() + "\"}]}}");
        assertTrue(idleUntil(() -> dao.getMessageByMsgId(mine.get("msgId").getAsString()).getIsRead()));
        assertTrue(idleUntil(() -> sent("read-ack")));
        assertEquals(1, sentCount("read-ack"));
        Messages bonjour = dao.searchAllMessageByFriendId(id(bob)).get(0);
        // Bob recalls his message over HTTP; the push that follows must delete the stored row and
        // be acknowledged.
        post(bob.getProfile().getToken(), "api/chat/recall", "magicId", bonjour.getMagicId());
        assertTrue(idleUntil(() -> dao.getMessageByMsgId(bonjour.getMsgId()) == null));
        assertTrue(idleUntil(() -> sent("remove-ack")));
    }

    @Test
    public void n6_chatCallAndNoticeInTheBackgroundPostNotificationsOpeningTheirScreens() throws Exception {
        ActivityController<MainActivity> main = startMain();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        other(bob).send(plain(me, "are you there?", ""));
        // The first message arrives while the app is in the foreground; only after
        // `pause().stop()` do messages become notifications.
        assertTrue(idleUntil(() -> DaoHelper.getInstance(context).hasLink(id(bob))));
        main.pause().stop();
        other(bob).send(plain(me, "still there?", ""));
        assertTrue(waitFor(() -> !notifications().isEmpty()));
        Notification n = notifications().get(0);
        assertEquals("Bob", n.extras.getString(Notification.EXTRA_TITLE));
        Intent room = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(RoomActivity.class.getName(), room.getComponent().getClassName());
        assertEquals(id(bob), room.getStringExtra("friendId"));
        // The notification opens the room for Bob, with type 1 passed along.
        assertEquals(1, room.getIntExtra("type", 0));

        // Three credits on Bob's side let his call invite go through to Ann.
        server.user(id(bob)).tickCount = 3;
        post(bob.getProfile().getToken(), "api/call/invite", "friendId", me);
        // A call notification stores type 1 and the caller's id in preferences and opens the main
        // screen rather than the call.
        assertTrue(waitFor(() -> Integer.valueOf(1).equals(PrefsUtil.get(context, "notificationType", 0))));
        assertEquals(id(bob), PrefsUtil.get(context, "notificationId", ""));
        assertEquals(MainActivity.class.getName(),
                shadowOf(notifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName());

        // A report Ann files leads the server to send her a notice, whose notification opens the
        // notifications page.
        post(AppConfig.token, "api/report", "friendId", id(bob), "type", "1", "content", "spam");
        assertTrue(waitFor(() -> NotificationActivity.class.getName().equals(
                shadowOf(notifications().get(0).contentIntent).getSavedIntent().getComponent().getClassName())));
    }

    @Test
    public void n6_chatNotificationOpensTheRoomOfItsLatestSender() throws Exception {
        ActivityController<MainActivity> main = startMain();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        LoginBean.DataDTO cy = register("g-cy", "Cy", 1);
        main.pause().stop();
        other(bob).send(plain(me, "from Bob", ""));
        assertTrue(waitFor(() -> !notifications().isEmpty()));
        other(cy).send(plain(me, "from Cy", ""));
        // The newest notification replaces the first, and its text is compared as a String because
        // the extra is a CharSequence.
        assertTrue(waitFor(() -> "from Cy".equals(String.valueOf(notifications().get(0).extras.getCharSequence(Notification.EXTRA_TEXT)))));
        // The tap target follows the latest sender, Cy, not the first one.
        assertEquals(id(cy), shadowOf(notifications().get(0).contentIntent).getSavedIntent().getStringExtra("friendId"));
    }

    @Test
    public void n7_callInviteOpensTheCallScreen() throws Exception {
        MainActivity main = startMain().get();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        server.user(id(bob)).tickCount = 3;
        post(bob.getProfile().getToken(), "api/call/invite", "friendId", me);
        // The invite is acknowledged on the socket before the call screen is checked.
        assertTrue(idleUntil(() -> sent("line-invite-ack")));
        // The wait needs a queued intent with a component, since permission requests started first
        // have none.
        assertTrue(idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null
                && shadowOf(main).peekNextStartedActivity().getComponent() != null));
        Intent call = nextScreen(main);
        assertEquals(Call1V1Activity.class.getName(), call.getComponent().getClassName());
        // Callee side: the call screen is started with callType 2 and the caller's id.
        assertEquals(2, call.getIntExtra("callType", 0));
        assertEquals(id(bob), call.getStringExtra("id"));
    }

    @Test
    public void n8_serverPopsShowTheCountdownAndVipPackPrompts() throws Exception {
        me = signUp();
        // Authorizing before the main screen opens means the server's pop arrives right after
        // connecting.
        post(AppConfig.token, "api/im/authorize");
        startMain();
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof CountdownDialog));
        // The stored time is in seconds: an `imUntil` of 90000 ms gives "90".
        assertEquals("" + server.user(me).imUntil / 1000, PrefsUtil.get(context, "authorTime", ""));

        // Creating and verifying a vip_1m order over HTTP makes the server push the limits prompt.
        String order = post(AppConfig.token, "api/order/create", "productId", "vip_1m").getAsJsonObject("data").get("no").getAsString();
        post(AppConfig.token, "api/order/verify", "orderNo", order, "productId", "vip_1m", "txId", "tx-1", "receipt", "r-1");
        assertTrue(waitFor(() -> ShadowDialog.getLatestDialog() instanceof LimitDialog));
        LimitDialog limits = (LimitDialog) ShadowDialog.getLatestDialog();
        // The dialog shows the plan's limits, 30 minutes and 300 characters.
        assertEquals(30, limits.minutes);
        assertEquals(300, limits.characters);
    }

    @Test
    public void n9_pushTokenIsUploadedAndPermissionsAskedAtStartAndAPushOpensTab3() throws Exception {
        me = signUp();
        // The welcome screen starts the push service; building it from that same Intent runs the
        // command that stores the push token.
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        ServiceController<MyMessageService> push = Robolectric.buildService(MyMessageService.class,
                shadowOf(welcome).getNextStartedService()).create().startCommand(0, 1);
        String token = PrefsUtil.get(context, "firebaseToken", "").toString();
        assertFalse(token.isEmpty());
        MainActivity main = startMain().get();
        // The token reaches the server only after the main screen starts, which also asks for
        // three permissions in one request.
        assertTrue(idleUntil(() -> token.equals(server.user(me).pushToken)));
        assertEquals(3, shadowOf(main).getLastRequestedPermission().requestedPermissions.length);

        // A push with a title produces a notification whose tap opens the main screen.
        push.withIntent(new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("title", "Yaku")).startCommand(0, 2);
        Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), open.getComponent().getClassName());
        // The second main screen goes into `started` at index 1, after the one `startMain` added,
        // so `closeMain` destroys it too.
        started.add(Robolectric.buildActivity(MainActivity.class, open).setup());
        // Opened from the push, the main screen shows page 3.
        assertEquals(3, started.get(1).get().viewPager.getCurrentItem());
    }

    @Test
    public void n10_systemNotificationsPageListsNotices() throws Exception {
        MainActivity main = startMain().get();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        post(AppConfig.token, "api/report", "friendId", id(bob), "type", "1", "content", "spam");
        // The report's notice raises the unread count stored under "notification" to 1.
        assertTrue(idleUntil(() -> Integer.valueOf(1).equals(PrefsUtil.get(context, "notification", 0))));
        main.findViewById(R.id.tab_bg_Item_four).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The fourth tab's fragment sits at index 3.
        main.fragments.get(3).getView().findViewById(R.id.friend_manager_notification).performClick();
        Intent open = nextScreen(main);
        assertEquals(NotificationActivity.class.getName(), open.getComponent().getClassName());
        NotificationActivity page = Robolectric.buildActivity(NotificationActivity.class, open).setup().get();
        // Opening the page clears the unread count to 0.
        assertEquals(0, PrefsUtil.get(context, "notification", -1));
        assertTrue(idleUntil(() -> page.messages.size() == 1));
        RecyclerView list = page.findViewById(2131297125);
        // A RecyclerView creates its row views only once measured and laid out.
        list.measure(0, 0);
        list.layout(0, 0, 480, 800);
        assertEquals("Report received", ((TextView) list.getChildAt(0).findViewById(R.id.tv_title)).getText().toString());
        post(AppConfig.token, "api/report", "friendId", id(bob), "type", "1", "content", "spam again");
        // A second notice appears only after a pull-to-refresh reloads the list.
        page.refreshLayout.autoRefresh();
        assertTrue(idleUntil(() -> page.messages.size() == 2));
    }

    @Test
    public void n11_interactionsPageListsCommentsAndLikesAndTranslatesOrOffersCredits() throws Exception {
        me = signUp();
        // Ann's moment is published over HTTP and its id read from her own list, so Bob can
        // comment on it and like it.
        post(AppConfig.token, "api/moment/publish", "content", "my day");
        String momentId = post(AppConfig.token, "api/moment/list", "friendId", me).getAsJsonArray("data").get(0)
                .getAsJsonObject().get("id").getAsString();
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        post(bob.getProfile().getToken(), "api/comment/add", "momentId", momentId, "content", "nice");
        post(bob.getProfile().getToken(), "api/moment/like", "momentId", momentId);
        MainActivity main = startMain().get();
        main.findViewById(R.id.tab_bg_Item_four).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.fragments.get(3).getView().findViewById(R.id.friend_manager_hudong).performClick();
        Intent open = nextScreen(main);
        assertEquals(HudongActivity.class.getName(), open.getComponent().getClassName());
        HudongActivity page = Robolectric.buildActivity(HudongActivity.class, open).setup().get();
        assertTrue(idleUntil(() -> page.comments.size() == 1 && page.likes.size() == 1));
        assertEquals("nice", page.comments.get(0).getContent());
        page.commentList.measure(0, 0);
        page.commentList.layout(0, 0, 480, 800);
        // Tapping the commenter's avatar opens that user's profile with Bob's id.
        page.commentList.getChildAt(0).findViewById(R.id.item_img_avatar).performClick();
        Intent profile = nextScreen(page);
        assertEquals(InformationActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(id(bob), profile.getStringExtra("id"));

        // With one credit, the first translation succeeds and stores text ending in "] nice".
        server.user(me).transCount = 1;
        translateFirstComment(page);
        assertTrue(idleUntil(() -> page.comments.get(0).getTrans().endsWith("] nice")));
        // The single credit is used up, so each round opens the recharge offer; the unpaid round
        // runs first, so the paid round starts from 0 and ends at 100, and the stored count must
        // match the server's each time.
        for (boolean paid : new boolean[]{false, true}) { // no credits left: the offered product bought unpaid, then paid
            PaidPurchases.answerPaid(paid);
            translateFirstComment(page);
            assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() instanceof RechargeTransDialog
                    && !((RechargeTransDialog) ShadowDialog.getLatestDialog()).items.isEmpty()));
            clickRow(ShadowDialog.getLatestDialog().findViewById(R.id.rv_trans), 0);
            String result = context.getString(paid ? R.string.recharge_succeeded : R.string.yaku_cancel_pay);
            assertTrue(idleUntil(() -> result.equals(ShadowToast.getTextOfLatestToast())));
            assertEquals(paid ? 100 : 0, server.user(me).transCount);
            assertEquals(server.user(me).transCount, PrefsUtil.get(context, "transCount", -1));
        }
    }

    /** Taps the translate button of the first comment row and picks the first language offered. */
    private static void translateFirstComment(HudongActivity page) {
        // The translate tap opens a language dialog whose list is laid out so its first row exists
        // to click.
        page.commentList.getChildAt(0).findViewById(R.id.item_img_translate).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView languages = ShadowDialog.getLatestDialog().findViewById(R.id.rvLanguage);
        languages.measure(0, 0);
        languages.layout(0, 0, 480, 800);
        languages.getChildAt(0).performClick();
    }

    @Test
    public void n12_myCommentedAndLikedMomentsAreListed() throws Exception {
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        post(bob.getProfile().getToken(), "api/moment/publish", "content", "bob's day");
        post(bob.getProfile().getToken(), "api/moment/publish", "content", "bob's night");
        // Bob's list returns the later moment first; the liked page below expects "bob's night" as
        // the only entry.
        String momentId = post(bob.getProfile().getToken(), "api/moment/list", "friendId", id(bob)).getAsJsonArray("data")
                .get(0).getAsJsonObject().get("id").getAsString();
        me = signUp();
        post(AppConfig.token, "api/moment/like", "momentId", momentId);
        // Opened without an Intent, the interactions page still leads to the page of moments Ann
        // liked or commented on.
        HudongActivity hudong = Robolectric.buildActivity(HudongActivity.class).setup().get();
        hudong.findViewById(2131296712).performClick();
        Intent open = nextScreen(hudong);
        assertEquals(MyCommentAndLikeActivity.class.getName(), open.getComponent().getClassName());
        MyCommentAndLikeActivity page = Robolectric.buildActivity(MyCommentAndLikeActivity.class, open).setup().get();
        assertTrue(idleUntil(() -> page.moments.size() == 1));
        assertEquals("bob's night", page.moments.get(0).getContent());
        // The row's comment button opens the moment; its like button unlikes it, which drops it from the list.
        assertTrue(idleUntil(() -> page.momentList.getChildCount() > 0));
        page.momentList.getChildAt(0).findViewById(R.id.messageLayout).performClick();
        assertEquals(momentId, follow(page, MomentCommentActivity.class).getIntent().getStringExtra("momentId"));
        // Unliking from the row removes the moment from the list.
        page.momentList.getChildAt(0).findViewById(R.id.heartLayout).performClick();
        assertTrue(idleUntil(() -> page.moments.isEmpty()));
    }

    @Test
    public void n7_inviteDuringACallIsOnlyForwarded() throws Exception {
        MainActivity main = startMain().get();
        Events events = new Events();
        EventBus.getDefault().register(events);
        // Marking a call as running changes how the app treats the invite below.
        PrefsUtil.put(context, "isCall", true);
        LoginBean.DataDTO bob = register("g-bob", "Bob", 1);
        server.user(id(bob)).tickCount = 3;
        post(bob.getProfile().getToken(), "api/call/invite", "friendId", me);
        // Code 13 on the bus shows the invite was passed on; the subscriber is then unregistered
        // so later posts do not reach it.
        assertTrue(idleUntil(() -> events.codes.contains(13)));
        EventBus.getDefault().unregister(events);
        // During a call the invite is neither acknowledged nor turned into a call screen.
        assertFalse(sent("line-invite-ack"));
        Intent started;
        // Drains every started intent; only component-less ones such as permission requests may
        // appear.
        while ((started = shadowOf(main).getNextStartedActivity()) != null) {
            assertNull(started.getComponent());
        }
    }

    @Test
    public void n13_upgradeKeepsTheRowsOfEachTableAndSkipsOneThatFails() {
        // Builds a database by hand with older FRIENDS and MESSAGES tables, then marks it one
        // schema version behind so opening it runs the upgrade.
        SQLiteDatabase old = SQLiteDatabase.openOrCreateDatabase(context.getDatabasePath("old.db"), null);
        old.execSQL("CREATE TABLE FRIENDS (USER_ID TEXT PRIMARY KEY NOT NULL, NAME TEXT)");
        old.execSQL("INSERT INTO FRIENDS (USER_ID, NAME) VALUES (?, ?)", new Object[]{"7", "Cleo"});
        old.execSQL("CREATE TABLE MESSAGES (MAGIC_ID TEXT PRIMARY KEY NOT NULL, CONTENT TEXT, IS_READ INTEGER NOT NULL,"
                + " IS_TIPS INTEGER NOT NULL, SHOW_TIME INTEGER NOT NULL)");
        old.execSQL("INSERT INTO MESSAGES VALUES (?, ?, 1, 0, 1)", new Object[]{"m1", "kept"});
        old.setVersion(DaoMaster.SCHEMA_VERSION - 1);
        old.close();

        // `getWritableDb` opens the file at the current version, which runs the upgrade helper
        // before any DAO reads.
        DaoSession session = new DaoMaster(new GreenDaoUpgradeHelper(context, "old.db", null).getWritableDb()).newSession();
        List<Messages> messages = session.getMessagesDao().loadAll();
        assertEquals(1, messages.size());
        assertEquals("kept", messages.get(0).getContent());
        // MESSAGES keeps its row; a column absent from the old table comes back null.
        assertNull(messages.get(0).getFriendId());
        // FRIENDS ends up empty, and LINKS, absent from the old file, is created empty.
        assertEquals(0, session.getFriendsDao().count());
        assertEquals(0, session.getLinksDao().count());
        // The first migration log line names the temporary table made for FRIENDS.
        assertTrue(ShadowLog.getLogsForTag("MigrationHelper").get(0).msg.contains("FRIENDS_TEMP"));
    }
}
