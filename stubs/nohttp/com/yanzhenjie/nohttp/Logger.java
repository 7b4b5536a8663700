// Stand-in for NoHttp's com.yanzhenjie.nohttp.Logger (the library is not served): a switch and tag for the
// request log, written through android.util.Log.
package com.yanzhenjie.nohttp;

import android.util.Log;

public class Logger {

    private static volatile boolean sDebug;
    private static volatile String sTag = "NoHttp";

    public static void setDebug(boolean debug) {
        sDebug = debug;
    }

    public static void setTag(String tag) {
        sTag = tag;
    }

    /**
     * Package-private here, unlike NoHttp's public Logger.d.
     */
    static void d(String message) {
        if (sDebug) Log.d(sTag, message);
    }
}
