/*
 * Queries the Graph API "app" node for the auto_event_setup_enabled field using the device's
 * advertiser ID, and saves the answer with this task's timestamp into the shared AutoEventSettings
 * state and store. The request is made only when CrashGuard has not disabled AutoEventSettings,
 * the feature flag is on, fetched app settings allow auto event setup and an advertiser ID exists.
 * Any throwable is passed to CrashGuard.
 */
package app.tasks;

import android.os.Bundle;

import com.facebook.GraphRequest;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.internal.FetchedAppSettingsManager;

import org.json.JSONObject;

import guard.CrashGuard;
import settings.AdvertisingIds;

public final class AutoEventSetupTask implements Runnable {
    /**
     * The time recorded with the saved result, fixed when the task is constructed rather than when
     * run executes.
     */
    public final long timestamp;

    public AutoEventSetupTask(long timestamp) {
        this.timestamp = timestamp;
    }

    @Override
    public final void run() {
        long currentTimestamp = this.timestamp;
        if (!CrashGuard.isDisabled(AutoEventSettings.class)) {
            try {
                if (AutoEventSettings.featureFlag.isEnabled()) {
                    FetchedAppSettings appSettings = FetchedAppSettingsManager.queryAppSettings(SdkConfig.getAppId(), false);
                    // Null settings or a false flag skip the request, and the running flag is
                    // still cleared below.
                    if (appSettings != null && appSettings.autoEventSetupEnabled) {
                        AdvertisingIds advertisingIds = AdvertisingIds.fromContext(SdkConfig.getContext());
                        // Without an advertiser ID no request is sent and the stored state is left
                        // unchanged.
                        String advertiserID = (advertisingIds == null || advertisingIds.getAdvertiserId() == null) ? null : advertisingIds.getAdvertiserId();
                        if (advertiserID != null) {
                            Bundle parameters = new Bundle();
                            parameters.putString("advertiser_id", advertiserID);
                            parameters.putString("fields", "auto_event_setup_enabled");
                            // A path request with no access token and no callback; executeAndWait
                            // below blocks the calling thread until the response arrives.
                            GraphRequest request = GraphRequest.newGraphPathRequest(null, "app", null);
                            request.setParameters(parameters);
                            JSONObject responseJSON = request.executeAndWait().getJSONObject();
                            if (responseJSON != null) {
                                AutoEventSettings.State state = AutoEventSettings.state;
                                // A response without the field is stored as disabled, because the
                                // default here is false.
                                state.enabled = responseJSON.optBoolean("auto_event_setup_enabled", false);
                                state.timestamp = currentTimestamp;
                                AutoEventSettings.store.save(state);
                            }
                        }
                    }
                }
                // Reached on every path that finishes without throwing; a throwable skips this
                // line and goes to the catch.
                AutoEventSettings.running.set(false);
            } catch (Throwable th) {
                CrashGuard.handleThrowable(th, AutoEventSettings.class);
            }
        }
    }
}
