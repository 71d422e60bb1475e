package com.dalbetix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.PaidPurchases;
import com.dalbetix.activity.MainActivity;
import com.dalbetix.activity.RechargeGoldActivity;
import com.dalbetix.activity.RechargeTelActivity;
import com.dalbetix.activity.RechargeTransActivity;
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.SendVipActivity;
import com.dalbetix.activity.VipActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import util.PrefsUtil;

/** Jobs Y1-Y9 (jobs.md §7): purchases through the billing stand-in and the server's orders, gifts, receipts. */
public class PaymentJobsTest extends AppTestBase {
    private ActivityController<MainActivity> main;

    @After
    public void unpaid() {
        PaidPurchases.answerPaid(false);
        if (main != null) { // signed out first, so its closing chat socket reconnects to no later test's server
            PrefsUtil.put(context, "token", "");
            main.destroy();
        }
    }

    /** Opens the Me tab and clicks the view; returns the Activity it starts. */
    private Intent fromMeTab(int viewId) {
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(R.id.tab_bg_Item_Two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.get().fragments.get(4).getView().findViewById(viewId).performClick();
        return shadowOf(main.get()).getNextStartedActivity();
    }

    private <T extends Activity> T open(Class<T> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Clicks pay unpaid (nothing granted), then paid; returns when the paid purchase is verified. */
    private void payUnpaidThenPaid(Activity screen, int payId) {
        payUnpaidThenPaid(() -> screen.findViewById(payId).performClick());
    }

    private void payUnpaidThenPaid(Runnable pay) {
        pay.run();
        assertTrue(idleUntil(() -> context.getString(R.string.yaku_cancel_pay).equals(ShadowToast.getTextOfLatestToast())));
        PaidPurchases.answerPaid(true);
        pay.run();
    }

    /** Clicks the row of a list as the user taps it. */
    private static void clickRow(RecyclerView list, int position) {
        list.measure(0, 0);
        list.layout(0, 0, 1000, 2000);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    @Test
    public void y1_buyVipFromMePage() throws Exception {
        String me = signUp();
        VipActivity vip = open(VipActivity.class, fromMeTab(R.id.rl_vip));
        assertTrue(idleUntil(() -> !vip.selectedCode.isEmpty()));
        assertTrue(vip.vipItems.get(0).isChecked());
        payUnpaidThenPaid(vip, R.id.tv_pay);
        assertEquals(0, server.user(me).vip());
        assertTrue(idleUntil(vip::isFinishing));
        assertEquals(1, server.user(me).vip());
        assertEquals(1, PrefsUtil.get(context, "vip", 0));
    }

    private RoomActivity openRoom(String friendId) {
        Intent intent = new Intent(context, RoomActivity.class).putExtra("friendId", friendId)
                .putExtra("name", "Bob").putExtra("avatar", "a.png").putExtra("type", 1);
        return Robolectric.buildActivity(RoomActivity.class, intent).setup().get();
    }

    @Test
    public void y2_giveVipToChatPartner() throws Exception {
        signUp();
        String bob = "" + register("g-bob", "Bob", 1).getProfile().getId();
        RoomActivity room = openRoom(bob);
        room.findViewById(R.id.message_edit).performClick();
        Intent intent = shadowOf(room).getNextStartedActivity();
        assertEquals(bob, intent.getStringExtra("friendId"));
        SendVipActivity send = open(SendVipActivity.class, intent);
        assertTrue(idleUntil(() -> !send.remark.isEmpty()));
        payUnpaidThenPaid(send, R.id.text_send);
        assertEquals(0, server.user(bob).vip());
        assertTrue(idleUntil(send::isFinishing));
        assertEquals(1, server.user(bob).vip());
    }

    @Test
    public void y3_rechargeGoldFromMePage() throws Exception {
        String me = signUp();
        RechargeGoldActivity gold = open(RechargeGoldActivity.class, fromMeTab(R.id.layout_yppRecharge));
        assertTrue(idleUntil(() -> gold.tickList.size() > 0));
        payUnpaidThenPaid(() -> clickRow(gold.recyclerView, 0));
        assertEquals(0, server.user(me).gold);
        assertTrue(idleUntil(() -> "100".equals(gold.goldCountText.getText().toString())));
        assertEquals(100, server.user(me).gold);
        assertEquals(100, PrefsUtil.get(context, "goldCount", 0));
    }

    @Test
    public void y4_rechargeTranslationCreditsFromMePage() throws Exception {
        String me = signUp();
        RechargeTransActivity trans = open(RechargeTransActivity.class, fromMeTab(R.id.layout_transRecharge));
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
        RechargeTelActivity tel = open(RechargeTelActivity.class, fromMeTab(R.id.layout_telRecharge));
        assertTrue(idleUntil(() -> tel.tickList.size() > 0));
        payUnpaidThenPaid(() -> clickRow(tel.recyclerView, 0));
        assertEquals(0, server.user(me).tickCount);
        assertTrue(idleUntil(() -> "30".equals(tel.tickCountText.getText().toString())));
        assertEquals(30, server.user(me).tickCount);
        assertEquals(30, PrefsUtil.get(context, "tickCount", 0));
    }
}
