/*
 * Shared start-up manager that MainActivity creates once and starts with a config built from its
 * context. Nothing in the app names a service behind it or reads a result from it (the main
 * screen's callback ignores both answers), so start only hands the callback an empty reply.
 */
package manager;

import android.content.Context;
import android.os.Bundle;

import callback.BaseCallback;

public class AppManager {
    /**
     * Created lazily by MainActivity.onCreate.
     */
    public static AppManager instance;

    public Bundle createConfig(Context context) {
        Bundle config = new Bundle();
        config.putString("packageName", context.getPackageName());
        return config;
    }

    public void start(Context context, Bundle config, BaseCallback callback) {
        callback.onEmpty();
    }
}
