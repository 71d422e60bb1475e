// Stand-in for the Facebook SDK's FetchedAppSettingsManager, as only app/tasks/AutoEventSetupTask names it.
// There is no Facebook settings service here, so no settings are ever fetched (null).
package com.facebook.internal;

public class FetchedAppSettingsManager {
    public static FetchedAppSettings queryAppSettings(String applicationId, boolean forceRequery) {
        return null;
    }
}
