/*
 * When a gold pack is chosen in the recharge dialog during a video call, marks the pending
 * purchase as "gold", stores its price on the activity and starts the purchase for productId.
 */
package app.listener;

import app.dialog.RechargeGoldDialog;
import com.dalbetix.activity.VideoCallActivity2;

public class VideoCallGoldListener implements RechargeGoldDialog.OnRechargeGoldListener {

    public final VideoCallActivity2 activity;

    public VideoCallGoldListener(VideoCallActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onPay(String productId, double price) {
        // Both fields are set before purchaseGift, so they are already in place when that purchase
        // is handled.
        activity.pendingGiftType = "gold";
        activity.giftPrice = price;
        VideoCallActivity2.purchaseGift(activity, productId);
    }
}
