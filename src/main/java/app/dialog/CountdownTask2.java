/*
 * Timer task that posts message 1001 to the CountdownDialog2 handler each run, so the decrement
 * and view update happen on the handler's thread.
 */
package app.dialog;

import java.util.TimerTask;

public class CountdownTask2 extends TimerTask {

    public final CountdownDialog2 dialog;

    public CountdownTask2(CountdownDialog2 dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        dialog.handler.sendEmptyMessage(1001);
    }
}
