/*
 * Calls MainActivity.sendMessage with the id given at construction when it runs. When scheduled on
 * a java.util.Timer, it runs on that timer's thread.
 */
package app.listener;

import com.dalbetix.activity.MainActivity;

import java.util.TimerTask;

public class MainDelayedTask extends TimerTask {
    private final MainActivity activity;
    private final String id;

    public MainDelayedTask(MainActivity activity, String id) {
        this.activity = activity;
        this.id = id;
    }

    @Override
    public void run() {
        activity.sendMessage(id);
    }
}
