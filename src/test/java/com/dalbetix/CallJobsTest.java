/*
 * Runs the random-matching, one-to-one call, rating and history screens under Robolectric against
 * the server at AppConfig.baseUrl, pairing the signed-up user with peers registered through the
 * same server. Each peer is a second account that acts only through form POSTs and a websocket
 * whose text frames are collected, so a test can wait for a push such as match-ok or line-invite
 * to reach it. Helpers chain together: peer registers and connects, matchedCall or ringing brings
 * both accounts into a server-side state, and started plus open or buildActivity turn the Intent
 * one screen fires into the next screen. Tests that shorten the SocketHub delays rely on the After
 * method to restore them, since those fields are static and outlive a test.
 */
package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.android.billingclient.api.PaidPurchases;
import com.dalbetix.activity.Call1V1Activity;
import com.dalbetix.activity.HistoryActivity;
import com.dalbetix.activity.InformationActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.RemarkActivity;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.activity.VideoCallActivity2;
import com.dalbetix.activity.VideoFindActivity;
import com.dalbetix.bean.LoginBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;

import app.social.VideoFindFragment;
import config.AppConfig;

/** Jobs V1-V13 (jobs.md §6): random video matching and 1-to-1 calls. */
public class CallJobsTest extends AppTestBase {
    /**
     * One client carries every peer socket and every peer POST made by this test instance.
     */
    private final OkHttpClient http = new OkHttpClient();

    /** A second user: its id, token and the socket frames it got. */
    private class Peer {
        /**
         * Kept as a string so it can be compared directly with Intent extras and sent as a form
         * value.
         */
        String id;
        /**
         * Sent as the X-Auth-Token header on both the socket handshake and each POST, so the
         * server acts as this peer.
         */
        String token;
        /**
         * Copy-on-write because OkHttp appends from its socket reader thread while the test thread
         * streams over the list inside idleUntil; iteration then works on a snapshot and cannot
         * throw ConcurrentModificationException.
         */
        final List<String> frames = new CopyOnWriteArrayList<>();
    }

    private Peer peer(String thirdId, String name, int gender) throws Exception {
        // register leaves AppConfig.token set to the new account, so the signed-up user's token is
        // saved here and put back afterwards; without that the app's own requests would be signed
        // as the peer.
        String myToken = AppConfig.token;
        LoginBean.DataDTO data = register(thirdId, name, gender);
        AppConfig.token = myToken;
        Peer p = new Peer();
        // The profile id is numeric; prefixing an empty string turns it into the text form the
        // tests compare against extras such as "id" and "friendId".
        p.id = "" + data.getProfile().getId();
        p.token = data.getProfile().getToken();
        // The socket URL is the base URL followed by the peer id, authenticated by header; the
        // method returns before the handshake finishes, so frames can arrive later and callers
        // wait for them with idleUntil.
        http.newWebSocket(new Request.Builder().url(AppConfig.baseUrl + p.id).header("X-Auth-Token", p.token).build(),
                new WebSocketListener() {
                    @Override
                    public void onMessage(WebSocket ws, String text) {
                        // Only text frames are kept; the list is never cleared, so a later search
                        // can still match a frame pushed earlier in the same test.
                        p.frames.add(text);
                    }
                });
        return p;
    }

    /**
     * Arguments alternate key then value, for example ("gender", "2") sends gender=2; an odd count
     * throws when reading i + 1, and no pairs sends an empty form. The call blocks and returns the
     * whole response body as text.
     */
    private String post(Peer p, String path, String... keysAndValues) throws Exception {
        FormBody.Builder form = new FormBody.Builder();
        for (int i = 0; i < keysAndValues.length; i += 2) form.add(keysAndValues[i], keysAndValues[i + 1]);
        Request request = new Request.Builder().url(AppConfig.baseUrl + path).header("X-Auth-Token", p.token)
                .post(form.build()).build();
        return http.newCall(request).execute().body().string();
    }

    private MainActivity main() {
        // setup runs create, start, postCreate, resume and visible; the idle afterwards runs
        // whatever the screen posted during them before a test inspects it.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** Idles until the activity starts the screen (skipping permission requests) and returns its Intent. */
    private Intent started(android.app.Activity from, Class<?> screen) {
        // A one-slot array, because the lambda cannot assign a local variable.
        Intent[] found = new Intent[1];
        assertTrue(screen.getSimpleName(), idleUntil(() -> {
            // Each poll drains every Intent started so far and keeps the last one naming the
            // wanted class, so permission requests and other screens are skipped; Intents without
            // a component are ignored. If none appears before idleUntil gives up, the assertion
            // fails with the class's simple name as its message.
            for (Intent i; (i = shadowOf(from).getNextStartedActivity()) != null; ) {
                if (i.getComponent() != null && i.getComponent().getClassName().equals(screen.getName())) found[0] = i;
            }
            return found[0] != null;
        }));
        return found[0];
    }

    /** Tab 0's start, as the user taps it, opens the matching screen; returns it, matched with the waiting peer. */
    private VideoFindActivity findFromTab0(MainActivity main) {
        // The idle lets the home tab's fragment create its view before getView is read below.
        main.findViewById(R.id.tab_bg_Item_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoFindFragment tab0 = (VideoFindFragment) main.fragments.get(0);
        tab0.getView().findViewById(R.id.Layout1).performClick();
        Intent intent = started(main, VideoFindActivity.class);
        // The controller is passed to open instead of calling setup, because setup would try to
        // idle past the endless animations.
        return open(Robolectric.buildActivity(VideoFindActivity.class, intent));
    }

    /** Opens the matching screen; its search spinner turns forever, which Robolectric's frame clock can't idle past. */
    private VideoFindActivity open(ActivityController<VideoFindActivity> controller) {
        // Only create runs first: the views exist after it, and their animations must be cleared
        // before start, resume and visible, where idling would otherwise never finish.
        VideoFindActivity find = controller.create().get();
        find.spinnerImage.clearAnimation();
        find.pulseImage.clearAnimation();
        return controller.start().postCreate(null).resume().visible().get();
    }

    @Test
    public void v1_matchingFromTab0FindsAWaitingPeerAndConnects() throws Exception {
        // Bob starts matching first, so he is already waiting when the user's matching screen asks
        // the server for a partner.
        signUp();
        Peer bob = peer("g-bob", "Bob", 1);
        post(bob, "api/match/start", "gender", "2");
        VideoFindActivity find = findFromTab0(main());
        assertTrue(idleUntil(() -> find.matchedLayout.getVisibility() == View.VISIBLE));
        assertEquals("Bob", find.nameView.getText().toString());
        // The match becomes a call only after both sides confirm: the user with startButton and
        // Bob with api/match/in; the call screen then opens with Bob's id.
        find.startButton.performClick();
        post(bob, "api/match/in");
        Intent call = started(find, VideoCallActivity.class);
        assertEquals(bob.id, call.getStringExtra("id"));
    }

    @Test
    public void v1_socketEventsAreIgnoredWhileBusy() throws Exception {
        signUp();
        Peer bob = peer("g-bob", "Bob", 1);
        post(bob, "api/match/start", "gender", "2");
        MainActivity main = main();
        // isBusy is set before the matching screen opens, so any match-ok frame reaching this user
        // has to be dropped.
        util.PrefsUtil.put(context, "isBusy", true);
        VideoFindActivity find = findFromTab0(main);
        // Bob receiving match-ok proves the server did pair the two, which makes the hidden
        // matchedLayout checked below meaningful.
        assertTrue(bob.frames.toString(), idleUntil(() -> bob.frames.stream().anyMatch(f -> f.contains("match-ok"))));
        // idleUntil is used here only as a wall-clock delay of half a second; its result is
        // ignored.
        long frameLanded = System.currentTimeMillis() + 500; // the same push reached this user's socket
        idleUntil(() -> System.currentTimeMillis() > frameLanded);
        assertEquals(View.GONE, find.matchedLayout.getVisibility());
    }

    @Test
    public void v2_skipDropsTheMatchAndStopLeavesMatching() throws Exception {
        signUp();
        Peer bob = peer("g-bob", "Bob", 1);
        post(bob, "api/match/start", "gender", "2");
        VideoFindActivity find = findFromTab0(main());
        assertTrue(idleUntil(() -> find.matchedLayout.getVisibility() == View.VISIBLE));
        // Skipping takes effect at once on screen, with no idle, while the server tells Bob
        // match-out in the background.
        find.skipButton.performClick();
        assertEquals(View.VISIBLE, find.matchingLayout.getVisibility());
        assertEquals(View.GONE, find.matchedLayout.getVisibility());
        assertTrue(idleUntil(() -> bob.frames.stream().anyMatch(f -> f.contains("match-out"))));
        // actionLayout leaves matching altogether and finishes the screen.
        find.actionLayout.performClick();
        assertTrue(find.isFinishing());
    }

    /** Matches the signed-up user with a new peer on the server and returns the peer (its frames hold the call-token). */
    private Peer matchedCall(String me) throws Exception {
        Peer bob = peer("g-bob", "Bob", 1);
        // The signed-up user is wrapped as a Peer without a socket, only so post can send requests
        // under her token.
        Peer ann = new Peer();
        ann.id = me;
        ann.token = AppConfig.token;
        // Both accounts start, then both confirm; only after the second match/in does the server
        // push call-token, which is waited for on Bob's socket.
        post(bob, "api/match/start", "gender", "2");
        post(ann, "api/match/start", "gender", "0");
        post(bob, "api/match/in");
        post(ann, "api/match/in");
        assertTrue(idleUntil(() -> bob.frames.stream().anyMatch(f -> f.contains("call-token"))));
        return bob;
    }

    private Intent callToken(Peer bob, String me) {
        // Takes the first call-token frame Bob got; matchedCall has already waited for one, so get
        // does not throw here.
        String frame = bob.frames.stream().filter(f -> f.contains("call-token")).findFirst().get();
        // Reads data.channel from the frame's JSON object.
        String channel = com.google.gson.JsonParser.parseString(frame).getAsJsonObject()
                .getAsJsonObject("data").get("channel").getAsString();
        // Builds the Intent the app's own call-token handling would produce; for channel "abc" and
        // user "42" the token extra is "rtc-abc-42". is1V1 false marks a match call rather than a
        // direct one.
        return new Intent(context, VideoCallActivity.class).putExtra("token", "rtc-" + channel + "-" + me)
                .putExtra("id", bob.id).putExtra("channel", channel).putExtra("is1V1", false);
    }

    @Test
    public void v4_matchCallShowsThePeerAndHangsUp() throws Exception {
        String me = signUp();
        Peer bob = matchedCall(me);
        Intent intent = callToken(bob, me);
        grantCallPermissions();
        // Permissions are granted before setup so the call screen creates its engine straight away
        // instead of requesting them.
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        android.widget.FrameLayout remote = call.findViewById(R.id.remote_video_view_container);
        int views = remote.getChildCount();
        // Simulates Bob joining the channel, his id parsed to the integer uid; the screen is
        // expected to add exactly one view to the remote container in response.
        io.agora.rtc.RtcEngine.remoteUserJoined(intent.getStringExtra("channel"), Integer.parseInt(bob.id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(views + 1, remote.getChildCount());
        call.findViewById(R.id.closeButton).performClick();
        assertTrue(call.isFinishing());
        // A hang-up returns result code 10001 with the peer as friendId, the same result
        // afterMatchCall hands back to the matching screen.
        assertEquals(10001, shadowOf(call).getResultCode());
        assertEquals(bob.id, shadowOf(call).getResultIntent().getStringExtra("friendId"));
        assertTrue(idleUntil(() -> bob.frames.stream().anyMatch(f -> f.contains("call-bye"))));
    }

    @Test
    public void v4_callWithoutCameraAndMicrophoneAsksForThemFirst() throws Exception {
        String me = signUp();
        Peer bob = matchedCall(me);
        ActivityController<VideoCallActivity> screen = Robolectric.buildActivity(VideoCallActivity.class, callToken(bob, me)).setup();
        VideoCallActivity call = screen.get();
        // Without granted permissions, setup asks for them and leaves the engine unset.
        assertTrue(shadowOf(call).getLastRequestedPermission().requestedPermissions.length > 0);
        assertEquals(null, call.rtcEngine);
        grantCallPermissions();
        // Request code 22 with both results 0, which is PERMISSION_GRANTED; the engine has to be
        // created in response.
        call.onRequestPermissionsResult(22, VideoCallActivity.PERMISSIONS, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(screen.get().rtcEngine != null);
    }

    @Test
    public void v4_callWithoutCameraAndMicrophoneStillEnds() throws Exception {
        String me = signUp();
        Peer bob = matchedCall(me);
        main();
        // No permissions are granted in this test, so this call and the two below run with no
        // engine, and each way of ending must still work.
        VideoCallActivity kicked = Robolectric.buildActivity(VideoCallActivity.class, callToken(bob, me)).setup().get();
        kicked.muteButton.performClick();
        kicked.speakerButton.performClick(); // switches the camera
        // Bob blacklisting the user makes the server end their call, which finishes the screen.
        post(bob, "api/black/add", "otherId", me); // the server kicks both out of the call
        assertTrue(idleUntil(kicked::isFinishing));
        // The default given to get is true, so the check passes only if false was actually
        // written, not if the key is missing.
        assertEquals(false, util.PrefsUtil.get(context, "isCall", true));

        // Ending by the user's own close button yields the same result code as a hang-up with an
        // engine.
        VideoCallActivity call = Robolectric.buildActivity(VideoCallActivity.class, callToken(bob, me)).setup().get();
        call.closeButton.performClick();
        assertTrue(call.isFinishing());
        assertEquals(10001, shadowOf(call).getResultCode());
        assertEquals(false, util.PrefsUtil.get(context, "isCall", true));

        call = Robolectric.buildActivity(VideoCallActivity.class, callToken(bob, me)).setup().get();
        // The event is posted on the main thread and checked with no idle after it, so the screen
        // must finish during the post itself, clearing both isCall and isBusy.
        org.greenrobot.eventbus.EventBus.getDefault().post(new event.EventMessage(13, // as MainActivity passes on a "3" frame
                "{\"res\":\"3\",\"cmd\":\"line-bye\",\"data\":{\"id\":\"" + bob.id + "\"}}"));
        assertTrue(call.isFinishing());
        assertEquals(false, util.PrefsUtil.get(context, "isCall", true));
        assertEquals(false, util.PrefsUtil.get(context, "isBusy", true));
    }

    /** The peer calls the signed-up user, whose main screen opens the ringing screen; returns it built from that Intent. */
    private Call1V1Activity ringing(Peer bob, String me) throws Exception {
        // Gives every data source empty media info so the ringtone can be prepared under
        // Robolectric's media player.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        MainActivity main = main();
        // The caller gets five minutes on the server; the invite is then expected to succeed with
        // code 0.
        server.user(bob.id).tickCount = 5;
        assertTrue(post(bob, "api/call/invite", "friendId", me).contains("\"code\":0"));
        Intent intent = started(main, Call1V1Activity.class);
        // An incoming ring carries callType 2, while the caller's own ringing screen, opened from
        // a profile, a chat or after a match, carries 1.
        assertEquals(2, intent.getIntExtra("callType", 0));
        assertEquals(bob.id, intent.getStringExtra("id"));
        Call1V1Activity call = Robolectric.buildActivity(Call1V1Activity.class, intent).setup().get();
        assertEquals(View.VISIBLE, call.ringingLayout.getVisibility());
        return call;
    }

    @Test
    public void v9_incomingCallRingsAndAcceptOpensTheCall() throws Exception {
        String me = signUp();
        Peer bob = peer("g-bob", "Bob", 1);
        Call1V1Activity call = ringing(bob, me);
        call.refuseButton.performClick(); // AcceptCallListener sits on this view (Call1V1Activity:133)
        // Accepting opens the one-to-one call screen with is1V1 set and closes the ringing screen.
        Intent inCall = started(call, VideoCallActivity2.class);
        assertEquals(bob.id, inCall.getStringExtra("id"));
        assertTrue(inCall.getBooleanExtra("is1V1", false));
        assertTrue(call.isFinishing());
    }

    @Test
    public void v9_refusingTellsTheCaller() throws Exception {
        String me = signUp();
        Peer bob = peer("g-bob", "Bob", 1);
        Call1V1Activity call = ringing(bob, me);
        call.agreeButton.performClick(); // RefuseCallListener sits on this view (Call1V1Activity:132)
        // Refusing tells the caller through a line-refuse frame before the ringing screen closes.
        assertTrue(idleUntil(() -> bob.frames.stream().anyMatch(f -> f.contains("line-refuse"))));
        assertTrue(idleUntil(call::isFinishing));
    }

    @Test
    public void v9_callersCancelClosesTheRingingScreen() throws Exception {
        String me = signUp();
        Peer bob = peer("g-bob", "Bob", 1);
        Call1V1Activity call = ringing(bob, me);
        // The caller cancels through the server; the callee's ringing screen has to close on its
        // own.
        post(bob, "api/call/cancel", "friendId", me);
        assertTrue(idleUntil(call::isFinishing));
    }

    @Test
    public void v9_callerCancelsFromTheRingingScreen() throws Exception {
        signUpWithCallMinutes(5);
        Peer bob = peer("g-bob", "Bob", 1);
        Call1V1Activity call = callFromProfile(bob);
        // The caller's ringing screen shows a cancel button; using it sends line-cancel to the
        // callee.
        assertTrue(call.cancelButton.isShown());
        call.cancelButton.performClick();
        assertTrue(idleUntil(() -> bob.frames.stream().anyMatch(f -> f.contains("line-cancel"))));
        assertTrue(idleUntil(call::isFinishing));
    }

    @Test
    public void v9_callCancelledBeforeTheScreenOpenedClosesIt() {
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        // callData is set before the screen exists; the id is never registered, so nothing from
        // the server is involved.
        util.PrefsUtil.put(context, "callData", 1);
        Intent intent = new Intent(context, Call1V1Activity.class).putExtra("callType", 2).putExtra("id", "10002");
        // The screen must already be finishing after setup alone, with no idle.
        assertTrue(Robolectric.buildActivity(Call1V1Activity.class, intent).setup().get().isFinishing());
    }

    /** Tab 0's history button opens the history screen; returns it built from that Intent. */
    private HistoryActivity historyFromTab0() {
        // Same tab switch and idle as findFromTab0, so the home fragment's view exists before
        // imageView1 is clicked.
        MainActivity main = main();
        main.findViewById(R.id.tab_bg_Item_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ((VideoFindFragment) main.fragments.get(0)).getView().findViewById(R.id.imageView1).performClick();
        return Robolectric.buildActivity(HistoryActivity.class, started(main, HistoryActivity.class)).setup().get();
    }

    @Test
    public void v13_historyListsTheLastMatchAndOpensItsChat() throws Exception {
        String me = signUp();
        Peer bob = matchedCall(me);
        // Ending the match stores it, so the history list should hold exactly this one entry.
        post(bob, "api/match/end");
        HistoryActivity history = historyFromTab0();
        assertTrue(idleUntil(() -> history.historyItems.size() == 1));
        assertEquals(View.VISIBLE, history.filterLayout.getVisibility());
        // shareImage opens the chat with that entry's peer, carrying both id and name.
        history.shareImage.performClick();
        Intent chat = started(history, RoomActivity.class);
        assertEquals(bob.id, chat.getStringExtra("friendId"));
        assertEquals("Bob", chat.getStringExtra("name"));
    }

    @Test
    public void v13_emptyHistoryShowsTheEmptyLayout() throws Exception {
        signUp();
        HistoryActivity history = historyFromTab0();
        // With no entries, sortLayout becomes visible and filterLayout stays hidden.
        assertTrue(idleUntil(() -> history.sortLayout.getVisibility() == View.VISIBLE));
        assertEquals(View.GONE, history.filterLayout.getVisibility());
    }

    @Test
    public void v3_genderFilterAndAutoConnectNeedingFirstConfirmation() {
        // No sign-up is needed: the filter and connect settings live only in prefs and on screen.
        MainActivity main = main();
        main.findViewById(R.id.tab_bg_Item_home).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        VideoFindFragment tab0 = (VideoFindFragment) main.fragments.get(0);
        tab0.getView().findViewById(R.id.layout3).performClick();
        // Choosing femail in the filter dialog stores filtrate 1 and updates the hint text.
        ShadowDialog.getLatestDialog().findViewById(R.id.femail).performClick();
        assertEquals(1, util.PrefsUtil.get(context, "filtrate", 0));
        assertEquals(context.getString(R.string.filtrate_femail), tab0.hintText.getText().toString());

        // The first toggle only opens a confirmation; connectType is still false until it is
        // confirmed.
        tab0.toggleIcon.performClick();
        assertEquals(false, util.PrefsUtil.get(context, "connectType", false));
        // Confirming stores connectType true and connectTime 1.
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        assertEquals(true, util.PrefsUtil.get(context, "connectType", false));
        assertEquals(1, util.PrefsUtil.get(context, "connectTime", 0));
        android.app.Dialog confirm = ShadowDialog.getLatestDialog();
        // With connectTime already 1, the next toggle switches off directly: no new dialog
        // appears, so the latest dialog is still the one confirmed earlier.
        tab0.toggleIcon.performClick();
        assertEquals(false, util.PrefsUtil.get(context, "connectType", true));
        assertEquals(confirm, ShadowDialog.getLatestDialog());
    }

    /** A match call with the peer ends and its screen returns to the matching screen, which offers the peer again. */
    private VideoFindActivity afterMatchCall(Peer bob) throws Exception {
        // Bob waits first, so the matching screen, built without an Intent, pairs with him
        // straight away.
        post(bob, "api/match/start", "gender", "2");
        main();
        VideoFindActivity find = open(Robolectric.buildActivity(VideoFindActivity.class));
        assertTrue(idleUntil(() -> find.matchedLayout.getVisibility() == View.VISIBLE));
        find.startButton.performClick();
        post(bob, "api/match/in");
        Intent call = started(find, VideoCallActivity.class);
        post(bob, "api/match/end");
        // The call is ended on the server before its result, code 10001 with friendId, is handed
        // back to the matching screen, as VideoCallActivity gives it on hang-up.
        shadowOf(find).receiveResult(call, 10001, new Intent().putExtra("friendId", bob.id));
        shadowOf(Looper.getMainLooper()).idle();
        // Two dialogs follow in order, tv_continue then confirm; what happens next depends on the
        // user's call minutes, a ring or a recharge dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_continue).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        return find;
    }

    @Test
    public void v6_afterAMatchCallCallingThePeerAgainRingsThem() throws Exception {
        signUpWithCallMinutes(5);
        Peer bob = peer("g-bob", "Bob", 1);
        VideoFindActivity find = afterMatchCall(bob);
        // With five minutes, the matching screen rings Bob itself, as a caller with callType 1.
        Intent ring = started(find, Call1V1Activity.class);
        assertEquals(1, ring.getIntExtra("callType", 0));
        assertEquals(bob.id, ring.getStringExtra("id"));
        assertTrue(idleUntil(() -> bob.frames.stream().anyMatch(f -> f.contains("line-invite"))));
    }

    @Test
    public void v6_withoutCallTicketsTheRechargeDialogComesInsteadAndAPaidProductIsCredited() throws Exception {
        String me = signUp();
        Peer bob = peer("g-bob", "Bob", 1);
        VideoFindActivity find = afterMatchCall(bob);
        // With no minutes, the recharge dialog is shown instead of ringing.
        app.dialog.RechargeDialog recharge = (app.dialog.RechargeDialog) ShadowDialog.getLatestDialog();
        // No line-invite reached Bob, so nothing was rung.
        assertTrue(bob.frames.stream().noneMatch(f -> f.contains("line-invite")));
        assertTrue(idleUntil(() -> !recharge.tickList.isEmpty()));
        // The billing client will report the next purchase as paid; the first product row is then
        // bought.
        PaidPurchases.answerPaid(true);
        clickRow(recharge.findViewById(R.id.dialog_recharge_rv), 0);
        // The credited minutes must agree in three places: the matching screen, the server's
        // record and prefs.
        assertTrue(idleUntil(() -> find.tickCount > 0));
        assertEquals(server.user(me).tickCount, find.tickCount);
        assertEquals(find.tickCount, util.PrefsUtil.get(context, "tickCount", 0));
        assertPaidPurchaseLogged(recharge.tickList.get(0).getTotal());
    }

    /** Signs up a user whose call minutes, on the server and in prefs, are the given count; returns its id. */
    private String signUpWithCallMinutes(int minutes) throws Exception {
        // Minutes are set both on the server and in prefs so the app's local check and the
        // server's check see the same count.
        String me = signUp();
        server.user(me).tickCount = minutes;
        util.PrefsUtil.put(context, "tickCount", minutes);
        return me;
    }

    /** Calls the peer from its profile (V7); returns the caller's ringing screen once the peer is rung. */
    private Call1V1Activity callFromProfile(Peer bob) {
        // The caller's ringing screen plays a sound too, so media info is needed here as well.
        ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo());
        main();
        InformationActivity profile = Robolectric.buildActivity(InformationActivity.class,
                new Intent(context, InformationActivity.class).putExtra("id", bob.id)).setup().get();
        // reportButton on the profile starts a call, once its confirmation dialog is accepted.
        profile.reportButton.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        Intent ring = started(profile, Call1V1Activity.class);
        // The caller side carries callType 1; the ringing screen is returned only after Bob has
        // received line-invite.
        assertEquals(1, ring.getIntExtra("callType", 0));
        Call1V1Activity call = Robolectric.buildActivity(Call1V1Activity.class, ring).setup().get();
        assertTrue(idleUntil(() -> bob.frames.stream().anyMatch(f -> f.contains("line-invite"))));
        return call;
    }

    @Test
    public void v7_callFromAProfileRingsThePeerAndSpendsAMinuteOnceAnswered() throws Exception {
        String me = signUpWithCallMinutes(5);
        Peer bob = peer("g-bob", "Bob", 1);
        Call1V1Activity call = callFromProfile(bob);
        // Bob answers through the server, which moves the caller's ringing screen on to the call
        // screen.
        post(bob, "api/call/agree", "friendId", me);
        Intent inCall = started(call, VideoCallActivity2.class);
        assertEquals(bob.id, inCall.getStringExtra("id"));
        // Answering spends one minute on the server: 5 becomes 4.
        assertEquals(4, server.user(me).tickCount);
    }

    @Test
    public void v8_callFromAChatRingsThePeer() throws Exception {
        signUpWithCallMinutes(5);
        Peer bob = peer("g-bob", "Bob", 1);
        main();
        // The chat screen needs the friend's id, name, avatar and type extras.
        RoomActivity room = Robolectric.buildActivity(RoomActivity.class, new Intent(context, RoomActivity.class)
                .putExtra("friendId", bob.id).putExtra("name", "Bob").putExtra("avatar", "a.png").putExtra("type", 1)).setup().get();
        // panel_k starts a call from the chat, ringing Bob as a caller with callType 1.
        room.findViewById(R.id.panel_k).performClick();
        Intent ring = started(room, Call1V1Activity.class);
        assertEquals(bob.id, ring.getStringExtra("id"));
        assertEquals(1, ring.getIntExtra("callType", 0));
        assertTrue(idleUntil(() -> bob.frames.stream().anyMatch(f -> f.contains("line-invite"))));
    }

    @Test
    public void v7_withoutCallTicketsTheProfileOffersARecharge() throws Exception {
        signUp();
        Peer bob = peer("g-bob", "Bob", 1);
        InformationActivity profile = Robolectric.buildActivity(InformationActivity.class,
                new Intent(context, InformationActivity.class).putExtra("id", bob.id)).setup().get();
        // No minutes, so reportButton shows the recharge dialog and the not_enough toast instead
        // of ringing.
        profile.reportButton.performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialog.RechargeDialog);
        assertEquals(context.getString(R.string.not_enough), org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    /** The peer's call is answered (V9); returns the call screen built from the Intent the ringing screen gives. */
    private ActivityController<VideoCallActivity2> inCall(Peer bob, String me) throws Exception {
        // Returns the controller rather than the screen so callers can drive its lifecycle to the
        // end.
        Call1V1Activity ring = ringing(bob, me);
        ring.refuseButton.performClick();
        Intent intent = started(ring, VideoCallActivity2.class);
        grantCallPermissions();
        ActivityController<VideoCallActivity2> call = Robolectric.buildActivity(VideoCallActivity2.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return call;
    }

    @Test
    public void v10_callAnsweredWithoutCameraAndMicrophoneJoinsOnceTheyAreGranted() throws Exception {
        String me = signUp();
        Peer bob = peer("g-bob", "Bob", 1);
        Call1V1Activity ring = ringing(bob, me);
        ring.refuseButton.performClick();
        Intent intent = started(ring, VideoCallActivity2.class);
        // No permissions are granted before setup here, so the screen starts with no engine.
        VideoCallActivity2 call = Robolectric.buildActivity(VideoCallActivity2.class, intent).setup().get();
        assertEquals(null, call.rtcEngine);
        // The click must not fail even though no engine exists yet.
        call.findViewById(R.id.speaker_button).performClick(); // mute: there is no engine yet
        grantCallPermissions();
        // Request code 22 with both results granted; the engine created now must handle Bob
        // joining.
        call.onRequestPermissionsResult(22, VideoCallActivity2.PERMISSIONS, new int[]{0, 0});
        int views = call.remoteContainer.getChildCount();
        io.agora.rtc.RtcEngine.remoteUserJoined(call.channelName, Integer.parseInt(bob.id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(views + 1, call.remoteContainer.getChildCount());
    }

    @Test
    public void v10_callShowsThePeerTakesAReportAndHangsUp() throws Exception {
        String me = signUp();
        Peer bob = peer("g-bob", "Bob", 1);
        VideoCallActivity2 call = inCall(bob, me).get();
        // The low-balance countdown stays hidden at the start of the call.
        assertEquals(View.GONE, call.countdownLayout.getVisibility());
        int views = call.remoteContainer.getChildCount();
        io.agora.rtc.RtcEngine.remoteUserJoined(call.channelName, Integer.parseInt(bob.id));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(views + 1, call.remoteContainer.getChildCount());

        // speaker_button2 opens the report dialog; submitting it sends the typed content with Bob
        // as friendId.
        call.findViewById(R.id.speaker_button2).performClick();
        android.app.Dialog report = ShadowDialog.getLatestDialog();
        ((android.widget.EditText) report.findViewById(R.id.input_report)).setText("rude");
        report.findViewById(R.id.tv_submit).performClick();
        assertTrue(idleUntil(() -> server.reports().stream().anyMatch(r -> "rude".equals(r.get("content")))));
        assertEquals(bob.id, server.reports().get(0).get("friendId"));

        // btn_action hangs up: the screen finishes and Bob receives line-bye.
        call.findViewById(R.id.btn_action).performClick();
        assertTrue(call.isFinishing());
        assertTrue(idleUntil(() -> bob.frames.stream().anyMatch(f -> f.contains("line-bye"))));
    }

    /** A call with an anchor ends; returns the rating screen built from the Intent the call screen gives. */
    private RemarkActivity remarkAfterCall() throws Exception {
        // Role 1 on Bob's server record makes him an anchor, which is what leads to the rating
        // screen after the call.
        String me = signUp();
        Peer bob = peer("g-bob", "Bob", 1);
        server.user(bob.id).role = 1;
        ActivityController<VideoCallActivity2> call = inCall(bob, me);
        call.get().findViewById(R.id.btn_action).performClick();
        // The controller is taken through pause, stop and destroy before the started Intent is
        // looked for, so the rating screen may be opened by any of those steps.
        call.pause().stop().destroy();
        Intent intent = started(call.get(), RemarkActivity.class);
        assertEquals(bob.id, intent.getStringExtra("id"));
        // isBusy must be false once the call is over; the default true catches a missing key.
        assertEquals(false, util.PrefsUtil.get(context, "isBusy", true));
        return Robolectric.buildActivity(RemarkActivity.class, intent).setup().get();
    }

    @Test
    public void v12_afterACallWithAnAnchorTheRatingIsSent() throws Exception {
        RemarkActivity remark = remarkAfterCall();
        remark.findViewById(R.id.ll_text_layout).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        androidx.recyclerview.widget.RecyclerView labels = remark.findViewById(R.id.remark_recycler_view);
        // The list is measured and laid out by hand so its rows exist as children and row 1 can be
        // clicked.
        labels.measure(0, 0);
        labels.layout(0, 0, 1000, 1000);
        labels.getChildAt(1).performClick();
        remark.remarkEdit.setText("nice");
        remark.findViewById(R.id.text_title).performClick();
        assertTrue(idleUntil(remark::isFinishing));
        // The rating is sent as report 0 with result "1", the label at index 1 of labelValues
        // under the key lable, and the remark text.
        java.util.Map<String, String> sent = server.reports().get(0);
        assertEquals("1", sent.get("result"));
        assertEquals(remark.labelValues[1], sent.get("lable"));
        assertEquals("nice", sent.get("remark"));
    }

    @Test
    public void v12_aGiftRatingWithTenGoldOrLessOffersARecharge() throws Exception {
        RemarkActivity remark = remarkAfterCall();
        // Ten gold, the upper edge for which a gift rating must offer a recharge.
        util.PrefsUtil.put(context, "goldCount", 10);
        // keyboard_layout picks the gift rating; submitting then shows the gold recharge dialog
        // and sends nothing.
        remark.findViewById(R.id.keyboard_layout).performClick();
        remark.findViewById(R.id.text_title).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialog.RechargeGoldDialog);
        assertTrue(server.reports().isEmpty());
    }

    @Test
    public void v11_anchorAsksThePeerForAGiftOnceAtATime() throws Exception {
        String me = signUp();
        // Role 1 in prefs makes this user the anchor in the call.
        util.PrefsUtil.put(context, "role", 1);
        Peer bob = peer("g-bob", "Bob", 1);
        VideoCallActivity2 call = inCall(bob, me).get();
        call.findViewById(R.id.layout_gift).performClick();
        app.dialog.GiftDialog gifts = (app.dialog.GiftDialog) ShadowDialog.getLatestDialog();
        gifts.loadingIcon.clearAnimation(); // its endless spin would keep the looper from going idle
        // Waits for more than one gift so row 1 exists, then sends the request for that gift.
        assertTrue(idleUntil(() -> gifts.gifts.size() > 1));
        clickRow(gifts.giftRecycler, 1);
        gifts.timerButton.performClick();
        // callState 1 means a request is waiting; Bob gets line-will-gift with the chosen gift's
        // id.
        assertTrue(idleUntil(() -> call.callState == 1));
        assertTrue(idleUntil(() -> bob.frames.stream().anyMatch(f -> f.contains("line-will-gift")
                && f.contains("\"giftId\":\"" + gifts.gifts.get(1).getId() + "\""))));
        // While the request waits, the gift button opens no new dialog, so the latest dialog is
        // still the same one.
        call.findViewById(R.id.layout_gift).performClick(); // no new request while one is waiting
        assertEquals(gifts, ShadowDialog.getLatestDialog());
    }

    /** The user, with two call minutes, calls the peer, who answers; a minute lasts a second. Returns the call screen. */
    private ActivityController<VideoCallActivity2> lowBalanceCall(Peer bob, String me) throws Exception {
        Call1V1Activity ring = callFromProfile(bob);
        // A minute is cut to one second only after the caller's ringing screen is up and before
        // Bob answers, so the call itself is billed each second; usualDelays puts it back.
        standin.SocketHub.MINUTE_MS = 1_000;
        // Bob answers through the server, so the caller's ringing screen moves on to the call
        // screen.
        post(bob, "api/call/agree", "friendId", me);
        Intent intent = started(ring, VideoCallActivity2.class);
        grantCallPermissions();
        return Robolectric.buildActivity(VideoCallActivity2.class, intent).setup();
    }

    @Test
    public void v10_callerOutOfMinutesGetsTheCountdownAndItsRecharge() throws Exception {
        String me = signUpWithCallMinutes(2);
        Peer bob = peer("g-bob", "Bob", 1);
        VideoCallActivity2 call = lowBalanceCall(bob, me).get();
        // Hidden at first: two minutes are still left, one of them spent on answering.
        assertEquals(View.GONE, call.countdownLayout.getVisibility());
        // The countdown appears once the minutes run out, about two seconds in, and prefs then
        // hold 0, while the default -1 catches a missing key.
        assertTrue(idleUntil(() -> call.countdownLayout.getVisibility() == View.VISIBLE));
        assertEquals(0, util.PrefsUtil.get(context, "tickCount", -1));
        call.findViewById(R.id.countdown_recharge).performClick();
        assertTrue(ShadowDialog.getLatestDialog() instanceof app.dialog.RechargeDialog);
        // Closing hides the countdown panel, but the countdown itself keeps running below 60
        // seconds.
        call.findViewById(R.id.countdown_close).performClick();
        assertEquals(View.GONE, call.countdownLayout.getVisibility());
        assertTrue(idleUntil(() -> call.countdownSeconds < 60));
    }

    @Test
    public void v10_peerHangingUpStopsTheLowBalanceCountdown() throws Exception {
        String me = signUpWithCallMinutes(2);
        Peer bob = peer("g-bob", "Bob", 1);
        ActivityController<VideoCallActivity2> screen = lowBalanceCall(bob, me);
        VideoCallActivity2 call = screen.get();
        // Waits until the countdown has started before Bob hangs up.
        assertTrue(idleUntil(() -> call.countdownSeconds < 60));
        post(bob, "api/call/end", "friendId", me);
        assertTrue(idleUntil(call::isFinishing));
        // The screen is torn down fully so any timer it owns must stop.
        screen.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        int left = call.countdownSeconds;
        // 2.5 seconds covers more than two one-second ticks; an unchanged count shows the
        // countdown was stopped.
        long later = System.currentTimeMillis() + 2_500;
        idleUntil(() -> System.currentTimeMillis() > later);
        assertEquals(left, call.countdownSeconds);
    }

    /**
     * Both delays are static, so a shortened value from one test would otherwise carry into the
     * next.
     */
    @org.junit.After
    public void usualDelays() {
        standin.SocketHub.MINUTE_MS = 60_000;
        standin.SocketHub.MATCH_MS = 60_000;
    }

    @Test
    public void v5_withNobodyLiveAMatchedVideoPlaysAndClosesBackToMatching() throws Exception {
        signUp();
        Peer bob = peer("g-bob", "Bob", 1);
        // Bob has a published video, which matching can offer when no live partner is found.
        post(bob, "api/moment/publish", "content", "hi", "playUrl", "http://127.0.0.1/bob.mp4");
        // Matching waits only 300 ms for a live partner before falling back to the video.
        standin.SocketHub.MATCH_MS = 300;
        VideoFindActivity find = findFromTab0(main());
        assertTrue(idleUntil(() -> find.matchedLayout.getVisibility() == View.VISIBLE));
        // Starting on this match opens the video screen with Bob's id and the video URL instead of
        // a call.
        find.startButton.performClick();
        Intent intent = started(find, com.dalbetix.activity.VideoPlayActivity.class);
        assertEquals(bob.id, intent.getStringExtra("id"));
        assertEquals("http://127.0.0.1/bob.mp4", intent.getStringExtra("url"));
        com.dalbetix.activity.VideoPlayActivity play = Robolectric.buildActivity(
                com.dalbetix.activity.VideoPlayActivity.class, intent).setup().get();
        assertTrue(idleUntil(() -> "Bob".equals(play.nameText.getText().toString())));
        swipeLeft(play, 80); // a swipe of 100 px or less is no swipe
        // An 80 px swipe stays under the threshold, so the screen keeps running; the back button
        // then finishes it with code 10001 and Bob as friendId.
        assertTrue(!play.isFinishing());
        play.findViewById(R.id.iv_back).performClick();
        assertTrue(play.isFinishing());
        assertEquals(10001, shadowOf(play).getResultCode());
        assertEquals(bob.id, shadowOf(play).getResultIntent().getStringExtra("friendId"));
    }

    private static void swipeLeft(android.app.Activity screen, float px) {
        // All three events share one down time and run 10 ms apart, at a fixed y.
        long t = android.os.SystemClock.uptimeMillis();
        // Events go straight to the activity's onTouchEvent, not through its views; for px 80 the
        // x goes 500, 460, then 420.
        screen.onTouchEvent(android.view.MotionEvent.obtain(t, t, android.view.MotionEvent.ACTION_DOWN, 500, 500, 0));
        screen.onTouchEvent(android.view.MotionEvent.obtain(t, t + 10, android.view.MotionEvent.ACTION_MOVE, 500 - px / 2, 500, 0));
        screen.onTouchEvent(android.view.MotionEvent.obtain(t, t + 20, android.view.MotionEvent.ACTION_UP, 500 - px, 500, 0));
    }

    @Test
    public void v5_swipingLeftOverAMatchedVideoMovesOnToTheNextMatch() throws Exception {
        String me = signUp();
        Peer bob = peer("g-bob", "Bob", 1);
        com.dalbetix.activity.VideoPlayActivity play = Robolectric.buildActivity(com.dalbetix.activity.VideoPlayActivity.class,
                new Intent(context, com.dalbetix.activity.VideoPlayActivity.class).putExtra("id", bob.id).putExtra("url", "http://127.0.0.1/bob.mp4")).setup().get();
        // 300 px is past the threshold, so the swipe finishes the video screen and opens matching
        // again.
        swipeLeft(play, 300);
        assertTrue(play.isFinishing());
        started(play, VideoFindActivity.class);
    }
}
