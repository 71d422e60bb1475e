/*
 * Reacts to a send request from the gift dialog in a video call. For mode "gift" it sends the
 * gift, or opens a recharge dialog when gold is short. For mode "gold" it opens the recharge
 * dialog with VideoCallGoldListener. Other modes do nothing.
 */
package app.listener;

import com.dalbetix.activity.VideoCallActivity;
import app.dialog.GiftDialog;
import app.dialog.RechargeGoldDialog;

public class VideoCallGiftListener implements GiftDialog.GiftSendListener {
    private final VideoCallActivity activity;

    public VideoCallGiftListener(VideoCallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftSend(String mode, String giftId, String giftName, String fileUrl, double price, String gifted, int count, int day) {
        if (mode.equals("gift")) {
            // The comparison is inclusive: with 100 gold and a gift priced 100 the gift is
            // sent; the recharge dialog opens only when gold is below the price.
            if (activity.goldCount >= price) {
                VideoCallActivity.sendGift(activity, giftId, fileUrl, gifted, count, giftName);
            } else {
                RechargeGoldDialog.show(activity, new RechargeGoldDialog.OnRechargeGoldListener() {
                    @Override
                    public void onPay(String code, double price) {
                        // This price parameter shadows the gift price. The recharge plan's price
                        // is what goes into activity.price before purchaseProduct runs.
                        activity.price = price;
                        VideoCallActivity.purchaseProduct(activity, code);
                    }
                }, activity.goldCount);
            }
        } else if (mode.equals("gold")) {
            RechargeGoldDialog.show(activity, new VideoCallProgressListener(activity), activity.goldCount);
        }
    }
}
