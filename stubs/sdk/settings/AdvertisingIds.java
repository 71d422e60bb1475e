// Stand-in for the Facebook SDK's AttributionIdentifiers, named settings.AdvertisingIds by
// app/tasks/AutoEventSetupTask. There is no advertising-id service here, so a context yields none (null).
package settings;

import android.content.Context;

public final class AdvertisingIds {
    private final String advertiserId;

    private AdvertisingIds(String advertiserId) {
        this.advertiserId = advertiserId;
    }

    public static AdvertisingIds fromContext(Context context) {
        return null;
    }

    public String getAdvertiserId() {
        return advertiserId;
    }
}
