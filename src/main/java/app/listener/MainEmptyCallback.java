/*
 * Provides a BaseCallback for the main screen that ignores both a result and an empty reply; the
 * activity argument is not kept.
 */
package app.listener;

import com.dalbetix.activity.MainActivity;

import callback.BaseCallback;

public class MainEmptyCallback extends BaseCallback {
    public MainEmptyCallback(MainActivity mainActivity) {
    }

    @Override
    public void onResult(String str) {
    }

    @Override
    public void onEmpty() {
    }
}
