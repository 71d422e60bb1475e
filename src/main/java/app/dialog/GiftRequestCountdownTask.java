/*
 * Timer task that posts message 1001 to the GiftRequestDialog handler each run, so the decrement
 * and view update happen on the handler's thread.
 */
package app.dialog;

import java.util.TimerTask;

public class GiftRequestCountdownTask extends TimerTask {

    public final GiftRequestDialog dialog;

    public GiftRequestCountdownTask(GiftRequestDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.handler.sendEmptyMessage(1001);
    }
}
