/*
 * A shared stateless Callable that returns the application context's cache directory each time it
 * is called.
 */
package app.tasks;

import java.util.concurrent.Callable;

public final class CacheDirCallable implements Callable {
    public static final CacheDirCallable INSTANCE = new CacheDirCallable();

    @Override
    public final Object call() {
        return SdkConfig.applicationContext.getCacheDir();
    }
}
