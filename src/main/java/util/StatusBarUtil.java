/*
 * Status bar icon style. setLightStatusBar(activity, true) asks for dark icons on a light status
 * bar; false keeps the light icons, leaving the other system UI flags as they were.
 */
package util;

import android.app.Activity;
import android.view.View;

public final class StatusBarUtil {

    public static void setLightStatusBar(Activity activity, boolean dark) {
        View decorView = activity.getWindow().getDecorView();
        int flags = decorView.getSystemUiVisibility();
        if (dark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        } else {
            flags &= ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        decorView.setSystemUiVisibility(flags);
    }
}
