/*
 * Robolectric tests that drive the app's paid flows end to end: buying VIP for oneself or for a
 * chat partner, topping up gold, translation credits and call minutes, sending a gift that forces
 * a gold top-up, playing a gift animation, and replaying receipts or unconsumed purchases left
 * from an earlier run. Every test signs up first, reaches each screen the way a user would, and
 * then checks the result in three places: the user record on the test server, the text on screen
 * and the value in PrefsUtil. Every purchase goes through payUnpaidThenPaid, which fixes the
 * order: one attempt the store answers as unpaid, then a paid one.
 */
package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.io.File;


import com.android.billingclient.api.PaidPurchases;
import com.dalbetix.activity.GifTestActivity;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.RechargeGoldActivity;
import com.dalbetix.activity.RechargeTelActivity;
import com.dalbetix.activity.RechargeTransActivity;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.SendVipActivity;
import com.dalbetix.activity.VideoCallActivity;
import com.dalbetix.activity.VideoCallActivity2;
import com.dalbetix.activity.VideoPlayActivity;
import com.dalbetix.activity.VipActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import api.ApiService;
import api.RetrofitClient;
import app.account.AccountUtils;
import app.dialog.GiftDialog;
import app.dialog.RechargeGoldDialog;
import okhttp3.FormBody;
import util.PrefsUtil;

/** Jobs Y1-Y9 (jobs.md §7): purchases through the billing stand-in and the server's orders, gifts, receipts. */
public class PaymentJobsTest extends AppTestBase {
    /** Opens the Me tab and clicks the view; returns the Activity it starts. */
    private Intent fromMeTab(int viewId) {
        // Runs the full lifecycle through setup() so the tab buttons and the fragment list exist
        // before the click below.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_bg_Item_Two).performClick();
        // Runs the work the tab switch posted, so the fragment at index 4 has a view before the
        // next line looks inside it.
        shadowOf(Looper.getMainLooper()).idle();
        main.fragments.get(4).getView().findViewById(viewId).performClick();
        // The shadow only records the Intent and launches nothing, so callers build the started
        // screen themselves through openStarted.
        return shadowOf(main).getNextStartedActivity();
    }

    private <T extends Activity> T openStarted(Class<T> type, Intent intent) {
        // Fails here if the click routed to another screen, because buildActivity would otherwise
        // build the expected type from any Intent.
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks pay while the store answers unpaid (the cancel toast: nothing is granted), then pays for real. */
    private void payUnpaidThenPaid(Activity screen, int payId) {
        // Wraps a single view click so it fits the Runnable form below.
        payUnpaidThenPaid(() -> screen.findViewById(payId).performClick());
    }

    /**
     * The Runnable must be safe to run twice. idleUntil polls until the latest toast is the cancel
     * text, so the unpaid answer is proven to grant nothing before answerPaid(true) lets the
     * second run succeed. Callers check that nothing is credited right after this returns, then
     * wait for the credit, because the grant only arrives after the looper runs.
     */
    private void payUnpaidThenPaid(Runnable pay) {
        pay.run();
        assertTrue(idleUntil(() -> context.getString(R.string.yaku_cancel_pay).equals(ShadowToast.getTextOfLatestToast())));
        PaidPurchases.answerPaid(true);
        pay.run();
    }

    @Test
    public void y1_buyVipFromMePage() throws Exception {
        String me = signUp();
        VipActivity vip = openStarted(VipActivity.class, fromMeTab(R.id.rl_vip));
        // selectedCode fills once the product list has loaded, and the first VIP row starts out
        // checked.
        assertTrue(idleUntil(() -> !vip.selectedCode.isEmpty()));
        assertTrue(vip.vipItems.get(0).isChecked());
        // Choosing an SVIP row must uncheck the VIP row, so one selection spans both lists.
        clickRow(vip.svipList, 1);
        assertTrue(vip.svipItems.get(1).isChecked() && !vip.vipItems.get(0).isChecked());
        payUnpaidThenPaid(vip, R.id.tv_pay);
        // Checked before any idling: the paid click alone has not yet credited the server.
        assertEquals(0, server.user(me).vip());
        assertTrue(idleUntil(vip::isFinishing));
        // The logged price belongs to the SVIP product chosen in row 1, not to the default VIP
        // row.
        assertPaidPurchaseLogged(24.99);
        assertEquals(1, server.user(me).vip());
        assertEquals(1, PrefsUtil.get(context, "vip", 0));
    }

    private RoomActivity openRoom(String friendId) {
        // The room is opened directly with the partner's id and display extras rather than through
        // the conversation list.
        Intent intent = new Intent(context, RoomActivity.class).putExtra("friendId", friendId)
                .putExtra("name", "Bob").putExtra("avatar", "a.png").putExtra("type", 1);
        return Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
    }

    @Test
    public void y2_giveVipToChatPartner() throws Exception {
        signUp();
        String bob = "" + register("g-bob", "Bob", 1).getProfile().getId();
        RoomActivity room = openRoom(bob);
        // In the chat room this view starts the send-VIP screen for the partner shown.
        room.findViewById(R.id.message_edit).performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals(bob, intent.getStringExtra("friendId"));
        SendVipActivity send = openStarted(SendVipActivity.class, intent);
        // A non-empty remark shows that the screen has loaded the product it will sell.
        assertTrue(idleUntil(() -> !send.remark.isEmpty()));
        payUnpaidThenPaid(send, R.id.text_send);
        // The gift is credited to Bob's record, not to the buyer's, and only after idling.
        assertEquals(0, server.user(bob).vip());
        assertTrue(idleUntil(send::isFinishing));
        assertEquals(1, server.user(bob).vip());
        assertPaidPurchaseLogged(9.99);
    }

    @Test
    public void y3_rechargeGoldFromMePage() throws Exception {
        String me = signUp();
        RechargeGoldActivity gold = openStarted(RechargeGoldActivity.class, fromMeTab(R.id.layout_yppRecharge));
        // A non-empty tickList means the products have arrived, so row 0 can be clicked.
        assertTrue(idleUntil(() -> gold.tickList.size() > 0));
        // On this screen tapping a product row starts the purchase directly, so the row click is
        // the repeated pay action.
        payUnpaidThenPaid(() -> clickRow(gold.recyclerView, 0));
        assertEquals(0, server.user(me).gold);
        // Row 0 grants 100 gold, so the screen, the server and the prefs must all read 100 once
        // the credit lands.
        assertTrue(idleUntil(() -> "100".equals(gold.goldCountText.getText().toString())));
        assertEquals(100, server.user(me).gold);
        assertEquals(100, PrefsUtil.get(context, "goldCount", 0));
    }

    @Test
    public void y4_rechargeTranslationCreditsFromMePage() throws Exception {
        String me = signUp();
        RechargeTransActivity trans = openStarted(RechargeTransActivity.class, fromMeTab(R.id.layout_transRecharge));
        assertTrue(idleUntil(() -> trans.tickList.size() > 0));
        payUnpaidThenPaid(() -> clickRow(trans.recyclerView, 0));
        assertEquals(0, server.user(me).transCount);
        assertTrue(idleUntil(() -> "100".equals(trans.transCountText.getText().toString())));
        assertEquals(100, server.user(me).transCount);
        assertEquals(100, PrefsUtil.get(context, "transCount", 0));
    }

    @Test
    public void y5_rechargeCallMinutesFromMePage() throws Exception {
        String me = signUp();
        RechargeTelActivity tel = openStarted(RechargeTelActivity.class, fromMeTab(R.id.layout_telRecharge));
        assertTrue(idleUntil(() -> tel.tickList.size() > 0));
        payUnpaidThenPaid(() -> clickRow(tel.recyclerView, 0));
        assertEquals(0, server.user(me).tickCount);
        // Row 0 on the call-minutes screen grants 30, and the value is kept under the "tickCount"
        // key.
        assertTrue(idleUntil(() -> "30".equals(tel.tickCountText.getText().toString())));
        assertEquals(30, server.user(me).tickCount);
        assertEquals(30, PrefsUtil.get(context, "tickCount", 0));
    }

    /** Opens the gift dialog with the button and picks its second gift (a rose, 10 gold). */
    private GiftDialog pickRose(Activity screen, int giftButton) {
        screen.findViewById(giftButton).performClick();
        // The dialog opened by the click is the latest one, which is why the cast holds.
        GiftDialog gifts = (GiftDialog) ShadowDialog.getLatestDialog();
        gifts.loadingIcon.clearAnimation(); // its endless spin would keep the test's looper from ever going idle
        // Waits for the gift list to load all three entries, so that row 1 exists.
        assertTrue(idleUntil(() -> gifts.gifts.size() == 3));
        clickRow(gifts.giftRecycler, 1);
        return gifts;
    }

    /** Sends the picked gift; short of gold, a new gold recharge dialog opens: picks its first product. */
    private void sendGiftWithoutGoldThenBuyGold(GiftDialog gifts) {
        // Keeps the dialog currently on top so the wait below can tell when a new recharge dialog
        // replaces it. Because payUnpaidThenPaid runs this helper twice, each run compares against
        // its own snapshot.
        Object before = ShadowDialog.getLatestDialog();
        // timerButton sends the picked gift, and the server's refusal for lack of gold is what
        // opens the recharge dialog.
        gifts.timerButton.performClick();
        assertTrue(idleUntil(() -> ShadowDialog.getLatestDialog() != before));
        RechargeGoldDialog gold = (RechargeGoldDialog) ShadowDialog.getLatestDialog();
        assertTrue(idleUntil(() -> gold.tickList.size() > 0));
        // Clicking the first product starts the purchase; whether it is paid depends on the store
        // answer set by payUnpaidThenPaid.
        clickRow(gold.findViewById(R.id.dialog_recharge_rv), 0);
    }

    @Test
    public void y6_sendGiftFromChatRechargingGoldWhenServerSaysNoGold() throws Exception {
        String me = signUp();
        String bob = "" + register("g-bob", "Bob", 1).getProfile().getId();
        GiftDialog gifts = pickRose(openRoom(bob), R.id.ic_food_input);
        // The new user has no gold, so the send is refused and the top-up of 100 follows.
        payUnpaidThenPaid(() -> sendGiftWithoutGoldThenBuyGold(gifts));
        assertTrue(idleUntil(() -> server.user(me).gold == 100));
        assertTrue(idleUntil(() -> (int) PrefsUtil.get(context, "goldCount", 0) == 100));
        // Sends the rose again now that gold is there.
        gifts.timerButton.performClick();
        clickRow(gifts.countRecycler, 1); // the count is locked while a send cools down
        assertEquals(1, gifts.count);
        // 100 gold minus the rose's 10 leaves 90 in the prefs and, next line, on the server.
        assertTrue(idleUntil(() -> (int) PrefsUtil.get(context, "goldCount", 0) == 90));
        assertEquals(90, server.user(me).gold);
    }

    /** Opens a match call (not 1-to-1) with Bob, the user holding this much gold. */
    private VideoCallActivity matchCallWithGold(String me, int gold) throws Exception {
        // Sets the server and the local prefs to the same balance, so the call screen starts with
        // a consistent gold count.
        server.user(me).gold = gold;
        PrefsUtil.put(context, "goldCount", gold);
        String bob = "" + register("g-bob", "Bob", 1).getProfile().getId();
        // Permissions are granted before the build, because setup() runs the call screen's
        // creation at once.
        grantCallPermissions();
        Intent intent = new Intent(context, VideoCallActivity.class).putExtra("token", "rtc-c1-" + me)
                .putExtra("id", bob).putExtra("channel", "c1").putExtra("is1V1", false);
        return Robolectric.buildActivity(VideoCallActivity.class, intent).setup().get();
    }

    @Test
    public void y6_giftInMatchCallRechargingGoldWhenShortOfIt() throws Exception {
        String me = signUp();
        VideoCallActivity call = matchCallWithGold(me, 9);
        GiftDialog gifts = pickRose(call, R.id.editVideoButton);
        payUnpaidThenPaid(() -> sendGiftWithoutGoldThenBuyGold(gifts)); // 9 gold is less than the rose's 10
        // 9 held plus the 100 bought gives 109 on the call screen and the server.
        assertTrue(idleUntil(() -> call.goldCount == 109));
        assertEquals(109, server.user(me).gold);
        gifts.timerButton.performClick();
        // The second send costs the rose's 10: 109 − 10 = 99.
        assertTrue(idleUntil(() -> server.user(me).gold == 99 && call.goldCount == 99));
        assertEquals(99, PrefsUtil.get(context, "goldCount", 0));
    }

    @Test
    public void y6_giftInMatchCallIsSentWithGoldEqualToItsPrice() throws Exception {
        String me = signUp();
        // The boundary case: a balance exactly equal to the price must send without asking for a
        // top-up, since 10 − 10 = 0.
        VideoCallActivity call = matchCallWithGold(me, 10);
        pickRose(call, R.id.editVideoButton).timerButton.performClick();
        assertTrue(idleUntil(() -> server.user(me).gold == 0 && call.goldCount == 0));
    }

    @Test
    public void y6_giftInOneToOneCallRechargingGoldWhenServerSaysNoGold() throws Exception {
        String me = signUp();
        // The one-to-one call screen gets 30 call minutes in prefs before it opens.
        PrefsUtil.put(context, "tickCount", 30);
        String bob = "" + register("g-bob", "Bob", 1).getProfile().getId();
        grantCallPermissions();
        Intent intent = new Intent(context, VideoCallActivity2.class).putExtra("token", "rtc-c2-" + me)
                .putExtra("id", bob).putExtra("channel", "c2").putExtra("is1V1", true).putExtra("nickname", "Bob").putExtra("callType", 1);
        VideoCallActivity2 call = Robolectric.buildActivity(VideoCallActivity2.class, intent).setup().get();
        GiftDialog gifts = pickRose(call, R.id.gift_button);
        payUnpaidThenPaid(() -> sendGiftWithoutGoldThenBuyGold(gifts));
        // Starting from no gold, the top-up leaves 100, and the send that follows leaves 100 − 10
        // = 90.
        assertTrue(idleUntil(() -> call.goldCount == 100));
        gifts.timerButton.performClick();
        assertTrue(idleUntil(() -> server.user(me).gold == 90 && call.goldCount == 90));
        assertEquals(90, PrefsUtil.get(context, "goldCount", 0));
    }

    @Test
    public void y6_giftDuringVideoPlaybackRechargingGoldWhenServerSaysNoGold() throws Exception {
        String me = signUp();
        String bob = "" + register("g-bob", "Bob", 1).getProfile().getId();
        // The clip is served from the test server's files path.
        Intent intent = new Intent(context, VideoPlayActivity.class).putExtra("id", bob).putExtra("url", server.url() + "files/clip.mp4");
        VideoPlayActivity play = Robolectric.buildActivity(VideoPlayActivity.class, intent).setup().get();
        GiftDialog gifts = pickRose(play, R.id.iv_bring_it);
        payUnpaidThenPaid(() -> sendGiftWithoutGoldThenBuyGold(gifts));
        assertTrue(idleUntil(() -> play.goldCount == 100));
        gifts.timerButton.performClick();
        assertTrue(idleUntil(() -> server.user(me).gold == 90 && play.goldCount == 90));
        assertEquals(90, PrefsUtil.get(context, "goldCount", 0));
    }

    @Test
    public void y7_giftAnimationPlaysThenClosesAndClosesWhenItCannotLoad() throws Exception {
        signUp();
        // The first gift's animation file URL is fetched straight from the API. The loop plays it
        // and then the same URL with ".gone" appended, which the server cannot serve.
        String file = RetrofitClient.getRetrofit().create(ApiService.class).getGiftList(new FormBody.Builder().build())
                .execute().body().getData().get(0).getFileUrl();
        for (String url : new String[]{file, file + ".gone"}) {
            // Clearing the log keeps the first pass's "onFinished" from satisfying the check on
            // the second pass.
            ShadowLog.clear();
            Intent intent = new Intent(context, GifTestActivity.class).putExtra("fileUrl", url);
            GifTestActivity gif = Robolectric.buildActivity(GifTestActivity.class, intent).setup().get();
            assertTrue(idleUntil(gif::isFinishing));
            // Both passes must close the screen, but the SVGA "onFinished" log must appear only
            // for the file that loaded.
            assertEquals(url.equals(file), ShadowLog.getLogsForTag("SVGA").stream().anyMatch(l -> "onFinished".equals(l.msg)));
        }
    }

    @Test
    public void y8_receiptLeftOnDiskIsUploadedThenDeleted() throws Exception {
        String me = signUp();
        // Creates a real open order so that the receipt's serviceOrderNo points at something the
        // server knows.
        String no = RetrofitClient.getRetrofit().create(ApiService.class)
                .createOrder(new FormBody.Builder().add("productId", "gold_100").build()).execute().body().getData().getNo();
        // The receipt sits in a folder per user under the app's external files dir, which is where
        // startup looks for leftovers.
        File receipt = new File(context.getExternalFilesDir(null), "yaku/googleorder/" + me + "/r.json");
        AccountUtils.saveFile(receipt.getParent(), receipt.getName(), "{\"orderId\":\"GPA.1234-5678-9012-34567\",\"packageName\":\""
                + context.getPackageName() + "\",\"productId\":\"gold_100\",\"purchaseToken\":\"token-1\",\"serviceOrderNo\":\"" + no + "\"}");
        // Starting the main screen alone must find the receipt, upload it and delete it; the
        // credit of 100 gold confirms the upload was accepted.
        Robolectric.buildActivity(MainActivity.class).setup();
        assertTrue(idleUntil(() -> !receipt.exists()));
        assertEquals(100, server.user(me).gold);
    }

    @Test
    public void y9_purchaseLeftUnconsumedIsConsumedAtStartAndCreditedToItsOpenOrder() throws Exception {
        String me = signUp();
        // The order's number is thrown away on purpose, so the receipt written later carries none.
        RetrofitClient.getRetrofit().create(ApiService.class).createOrder(new FormBody.Builder().add("productId", "gold_100").build()).execute();
        // Registers a gold_100 purchase with the store that is owned but not yet consumed.
        PaidPurchases.ownUnconsumed(Robolectric.buildActivity(Activity.class).get(), "gold_100");
        Robolectric.buildActivity(MainActivity.class).setup();
        // list() returns null while the folder does not exist, so the wait below checks for null
        // before counting.
        File receipts = new File(context.getExternalFilesDir(null), "yaku/googleorder/" + me);
        assertTrue(idleUntil(() -> receipts.list() != null && receipts.list().length == 1)); // written once consumed
        assertTrue(idleUntil(() -> server.user(me).gold == 100)); // the receipt, carrying no order number, met the open order
    }
}
