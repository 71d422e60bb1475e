// Stand-in for SVGAPlayer's SVGAImageView (not served): an ImageView that "plays" the SVGADrawable set on
// it. startAnimation() runs one pass: onStep(0, 0) at once, then, on the main looper, onStep at the last
// step and onFinished, after which the view stops (clearing its drawable when clearsAfterStop).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Runnable finish = this::finishAnimation;
    private SVGACallback callback;
    private boolean isAnimating;
    private boolean clearsAfterStop = true;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        this.callback = callback;
    }

    public boolean isAnimating() {
        return isAnimating;
    }

    public boolean getClearsAfterStop() {
        return clearsAfterStop;
    }

    public void startAnimation() {
        if (!(getDrawable() instanceof SVGADrawable)) {
            return;
        }
        isAnimating = true;
        if (callback != null) {
            callback.onStep(0, 0.0);
        }
        mainHandler.removeCallbacks(finish);
        mainHandler.post(finish);
    }

    public void stopAnimation(boolean clear) {
        mainHandler.removeCallbacks(finish);
        isAnimating = false;
        if (clear) {
            setImageDrawable(null);
        }
    }

    private void finishAnimation() {
        if (callback != null) {
            callback.onStep(0, 1.0);
        }
        stopAnimation(clearsAfterStop);
        if (callback != null) {
            callback.onFinished();
        }
    }
}
