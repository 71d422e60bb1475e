/*
 * Carries one progress update as a Runnable. run casts the stored callback to OnProgressCallback
 * and passes it the current and total values captured at construction.
 */
package app.tasks;

import com.facebook.GraphRequest;

public final class ProgressRunnable implements Runnable {
    public final GraphRequest.Callback callback;
    public final long current;
    public final long total;

    public ProgressRunnable(GraphRequest.Callback progressCallback, long current, long total) {
        this.callback = progressCallback;
        this.current = current;
        this.total = total;
    }

    @Override
    public final void run() {
        ((GraphRequest.OnProgressCallback) this.callback).onProgress(this.current, this.total);
    }
}
