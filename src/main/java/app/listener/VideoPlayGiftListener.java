/*
 * Routes the gift dialog's send action during video playback. Type "gift" passes the gift's id,
 * type, code and token count to VideoPlayActivity.sendGift, and type "gold" opens the recharge
 * dialog with the current balance. Any other type, and the price, weight and freeFlag arguments,
 * are ignored.
 */
package app.listener;

import app.dialog.GiftDialog;
import app.dialog.RechargeGoldDialog;
import com.dalbetix.activity.VideoPlayActivity;

public class VideoPlayGiftListener implements GiftDialog.GiftSendListener {

    public final VideoPlayActivity activity;

    public VideoPlayGiftListener(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftSend(String type, String giftId, String price, String giftType, double weight, String giftCode, int tokenCount, int freeFlag) {
        // A null type throws NullPointerException here, because a switch on a String calls
        // hashCode.
        switch (type) {
            // 礼物
            case "gift":
                VideoPlayActivity.sendGift(activity, giftId, giftType, giftCode, tokenCount);
                break;
            // 金币
            case "gold":
                RechargeGoldDialog.show(activity, new VideoPlaySliderListener(activity), activity.goldCount);
                break;
        }
    }
}
