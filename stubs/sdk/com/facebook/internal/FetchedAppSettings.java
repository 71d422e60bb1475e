// Stand-in for the Facebook SDK's FetchedAppSettings, as only app/tasks/AutoEventSetupTask names it.
package com.facebook.internal;

public class FetchedAppSettings {
    public final boolean autoEventSetupEnabled;

    public FetchedAppSettings(boolean autoEventSetupEnabled) {
        this.autoEventSetupEnabled = autoEventSetupEnabled;
    }
}
