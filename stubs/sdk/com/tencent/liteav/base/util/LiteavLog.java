// Stand-in for Tencent LiteAV's internal LiteavLog (not served), as app/util/*.kt name it: logs with android.util.Log.
package com.tencent.liteav.base.util;

import android.util.Log;

public class LiteavLog {
    public static void i(String tag, String message) {
        Log.i(tag, message);
    }
}
