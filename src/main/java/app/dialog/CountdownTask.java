/*
 * Runs on the Timer thread and only posts a tick to the dialog's handler while its count is above
 * zero, leaving all view work to the handler.
 */
package app.dialog;

import java.util.TimerTask;

public class CountdownTask extends TimerTask {
    public final CountdownDialog dialog;

    public CountdownTask(CountdownDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void run() {
        if (dialog.remainingSeconds > 0) {
            dialog.handler.sendEmptyMessage(1001); // Countdown in process
        }
    }
}
