/*
 * Runs once: it calls MainActivity.init, cancels itself and clears the activity's reconnectTimer
 * reference.
 */
package app.listener;

import com.dalbetix.activity.MainActivity;

import java.util.TimerTask;

public class InitTimerTask extends TimerTask {
    public final MainActivity activity;
    public InitTimerTask(MainActivity mainActivity) {this.activity = mainActivity;}

    @Override
    public void run() {
        activity.init();
        cancel();
        activity.reconnectTimer = null;
    }
}
