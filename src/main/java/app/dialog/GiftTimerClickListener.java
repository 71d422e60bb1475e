/*
 * Sends a gift from the GiftDialog's current selection. For a gift whose currency is not "0", it
 * first sets the tip's visibility and starts a repeating one-second timer.
 */
package app.dialog;

import android.view.View;

import java.util.Timer;
import java.util.TimerTask;

public class GiftTimerClickListener implements View.OnClickListener {
    public final GiftDialog owner;

    public GiftTimerClickListener(GiftDialog v) {
        this.owner = v;


    }

    @Override
    public void onClick(View v) {
        this.owner.goldLayout.setVisibility(View.GONE);
        // currency is filled in when a gift item is picked; if it is null, this throws before
        // anything is sent.
        if (!this.owner.currency.equals("0")) {
            GiftDialog giftDialog = this.owner;


            // countdownLayout is shown only when state is 1.
            if (giftDialog.state != 1) {
                this.owner.countdownLayout.setVisibility(View.GONE);
            } else {
                this.owner.countdownLayout.setVisibility(View.VISIBLE);
            }
            // restart the per-second timer, cancelling any previous one
            if (this.owner.timer != null) {
                this.owner.timer.cancel();
                this.owner.timer = null;
            }
            // The timer task runs on the timer's own thread and only sends message 1001 to
            // countdownHandler, once at once and then every 1000 ms, until cancelled.
            this.owner.timer = new Timer();
            this.owner.countdown = 4;
            this.owner.timer.schedule(new TimerTask() {

                @Override
                public void run() {
                    GiftTimerClickListener.this.owner.countdownHandler.sendEmptyMessage(1001);
                }
            }, 0, 1000);
        }
        // Runs for every currency and passes sendCount unchanged, unlike GiftClickListener, which
        // increments it first.
        this.owner.listener.onGiftSend("gift", this.owner.roomId, this.owner.giftCode, this.owner.userId, this.owner.price, this.owner.currency, this.owner.count, this.owner.sendCount);
    }
}
