// Stand-in for the Facebook SDK's internal app-events logger, named events.AppEventsLogger2 by
// app/tasks/ClickDispatcher (case 0). Analytics are not rebuilt here: it hands each event to the
// com.facebook.appevents.AppEventsLogger stand-in.
package events;

import android.content.Context;
import android.os.Bundle;

import com.facebook.AccessToken;
import com.facebook.appevents.AppEventsLogger;

public final class AppEventsLogger2 {
    private final AppEventsLogger logger;

    public AppEventsLogger2(Context context, String applicationId, AccessToken accessToken) {
        this.logger = AppEventsLogger.newLogger(context);
    }

    public void logEvent(String eventName, Double valueToSum, Bundle parameters) {
        logger.logEvent(eventName, valueToSum == null ? 0 : valueToSum, parameters);
    }
}
