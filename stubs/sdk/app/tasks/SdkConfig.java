// Stand-in for the Facebook SDK's FacebookSdk settings, named SdkConfig in app/tasks (AutoEventSetupTask,
// CacheDirCallable, ClickDispatcher case 0). Holds the application context the SDK was set up with; the
// application id is the manifest's com.facebook.sdk.ApplicationId meta-data, if any.
package app.tasks;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

public final class SdkConfig {
    public static Context applicationContext;

    private SdkConfig() {
    }

    public static Context getContext() {
        return applicationContext;
    }

    public static String getAppId() {
        if (applicationContext == null) {
            return null;
        }
        try {
            ApplicationInfo info = applicationContext.getPackageManager()
                    .getApplicationInfo(applicationContext.getPackageName(), PackageManager.GET_META_DATA);
            return info.metaData == null ? null : info.metaData.getString("com.facebook.sdk.ApplicationId");
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isEventLoggingEnabled() {
        // automatic event logging is on unless an app turns it off
        return true;
    }
}
