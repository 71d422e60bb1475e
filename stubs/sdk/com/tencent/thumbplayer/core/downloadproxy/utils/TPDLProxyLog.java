// Stand-in for Tencent ThumbPlayer's internal TPDLProxyLog (not served), as app/util/MessageFormatter.kt
// names it: logs an error line with android.util.Log.
package com.tencent.thumbplayer.core.downloadproxy.utils;

import android.util.Log;

public class TPDLProxyLog {
    public static void e(String tag, int line, String method, String message) {
        Log.e(tag, "[" + method + ":" + line + "] " + message);
    }
}
