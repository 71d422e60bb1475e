/*
 * Sends the dialog's current gift as a "gold" send with sendCount 0, then hides the gold layout
 * and dismisses the gift dialog.
 */
package app.dialog;

import android.view.View;

public class GoldButtonListener implements View.OnClickListener {
    public final GiftDialog dialog;

    public GoldButtonListener(GiftDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        GiftDialog d = dialog;
        d.listener.onGiftSend("gold",
                d.roomId,
                d.giftCode,
                d.userId,
                d.price,
                d.currency,
                d.count, 0);
        dialog.goldLayout.setVisibility(View.GONE);
        dialog.dismiss();
    }
}
