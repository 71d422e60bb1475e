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
import com.dalbetix.activity.RoomActivity;
import com.dalbetix.activity.SendVipActivity;
import com.dalbetix.activity.VipActivity;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import util.PrefsUtil;

/** Jobs Y1-Y9 (jobs.md §7): purchases through the billing stand-in and the server's orders, gifts, receipts. */
public class PaymentJobsTest extends AppTestBase {
    @After
    public void unpaid() {
        PaidPurchases.answerPaid(false);
    }

    /** Opens the Me tab and clicks the view; returns the Activity it starts. */
    private Intent fromMeTab(int viewId) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.tab_bg_Item_Two).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        main.fragments.get(4).getView().findViewById(viewId).performClick();
        return shadowOf(main).getNextStartedActivity();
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
}
