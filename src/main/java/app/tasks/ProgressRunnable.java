package app.tasks;

import com.facebook.GraphRequest;

public final class ProgressRunnable implements Runnable {
    public final GraphRequest.b_2 callback;
    public final long current;
    public final long total;

    public ProgressRunnable(GraphRequest.b_2 progressCallback, long current, long total) {
        this.callback = progressCallback;
        this.current = current;
        this.total = total;
    }

    @Override
    public final void run() {
        ((GraphRequest.f_2) this.callback).a(this.current, this.total);
    }
}
