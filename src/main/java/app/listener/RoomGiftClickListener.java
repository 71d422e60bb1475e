/*
 * Opens the gift dialog for a room, seeded with the stored gold balance and two zero arguments. A
 * "gift" choice goes to RoomActivity.sendGift with the user, room, code, name and both quantities.
 * A "gold" choice opens the gold dialog, and other types do nothing.
 */
package app.listener;

import android.view.View;

import com.dalbetix.activity.RoomActivity;

import util.PrefsUtil;
import app.dialog.GiftDialog;

public class RoomGiftClickListener implements View.OnClickListener {
    private final RoomActivity activity;

    public RoomGiftClickListener(RoomActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GiftDialog.createAndShow(
                activity,
                new GiftDialog.GiftSendListener() {
                    @Override
                    public void onGiftSend(String type, String userId, String roomId, String giftCode, double price, String giftName, int quantity1, int quantity2) {
                        if (type.equals("gift")) {
                            RoomActivity.sendGift(activity, userId, giftCode, giftName, quantity1, roomId, quantity2);
                        } else if (type.equals("gold")) {
                            RoomActivity.showGoldDialog(activity);
                        }
                    }
                },
                (Integer) PrefsUtil.get(activity, "goldCount", 0),
                0,
                0
        );
    }
}
