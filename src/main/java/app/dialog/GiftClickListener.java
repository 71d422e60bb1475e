/*
 * Sends a gift request built from the GiftDialog's current selection each time the view is
 * clicked.
 */
package app.dialog;

import android.view.View;

public class GiftClickListener implements View.OnClickListener {
    public final GiftDialog owner;

    public GiftClickListener(GiftDialog v) {
        this.owner = v;
    }

    @Override
    public void onClick(View v) {
        GiftDialog giftDialog = this.owner;
        // sendCount grows by one per click and is passed along, so repeated clicks send 1, 2, 3
        // and so on.
        giftDialog.sendCount = giftDialog.sendCount + 1;
        GiftDialog giftDialog2 = this.owner;
        // countdown becomes 4 before onGiftSend, the same value GiftTimerClickListener sets.
        giftDialog2.countdown = 4;
        GiftDialog.GiftSendListener sendListener = giftDialog2.listener;
        GiftDialog giftDialog3 = this.owner;
        sendListener.onGiftSend("gift", giftDialog3.roomId, giftDialog3.giftCode, giftDialog3.userId, giftDialog3.price, giftDialog3.currency, giftDialog3.count, giftDialog3.sendCount);
    }
}
