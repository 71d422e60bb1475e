// Stand-in for Adjust (analytics service not rebuilt here): accepts each event and logs it with
// android.util.Log (tag "Adjust"), nothing more.
package com.adjust.sdk;

import android.util.Log;

public final class Adjust {
    public static void trackEvent(AdjustEvent event) {
        Log.i("Adjust", event.eventToken + " " + event.callbackParameters);
    }
}
