/*
 * Playback events of the in-call gift animation (giftAnimView of VideoCallActivity and
 * VideoCallActivity2). The call goes on whatever the animation does, so the events are only logged;
 * the view itself stops and clears when a pass ends. The activity argument is not kept.
 */
package callback;

import android.app.Activity;
import android.util.Log;

import com.opensource.svgaplayer.SVGACallback;

public class SvgaCallback implements SVGACallback {
    public SvgaCallback(Activity activity) {
    }

    @Override
    public void onFinished() {
        Log.e("SVGA", "onFinished");
    }

    @Override
    public void onRepeat() {
        Log.e("SVGA", "onRepeat");
    }

    @Override
    public void onStep(int i, double v) {
        Log.e("SVGA", "onStep: i=" + i + " v=" + v);
    }
}
