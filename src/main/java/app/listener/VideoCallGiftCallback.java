/*
 * Routes a gift panel action during a video call. "gift" records the sent gift through
 * VideoCallActivity2.sendGiftRecord1, and "gold" opens the gold recharge dialog with the current
 * balance. Other event types do nothing.
 */
package app.listener;

import app.dialog.GiftDialog;
import app.dialog.RechargeGoldDialog;
import com.dalbetix.activity.VideoCallActivity2;

public class VideoCallGiftCallback implements GiftDialog.GiftSendListener {

    private final VideoCallActivity2 activity;

    public VideoCallGiftCallback(VideoCallActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public void onGiftSend(String eventType, String id, String coinType, String room, double coinPrice, String receiverId, int duration, int tickCost) {
        // equals is called on eventType, so a null event type throws.
        if (eventType.equals("gift")) {
            VideoCallActivity2.sendGiftRecord1(activity, id, room, receiverId, duration, coinType, tickCost);
        } else if (eventType.equals("gold")) {
            RechargeGoldDialog.show(activity, new VideoCallGoldListener(activity), activity.goldCount);
        }
    }
}
