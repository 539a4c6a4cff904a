/*
 * Gates the network layer's debug lines behind a static flag and writes them at debug level under
 * the HttpManager tag.
 */
package com.taobao.de.aligame.http.log;

import android.util.Log;

/**
 * Log of the network layer, off until setPrintLog(true).
 */
public final class HttpLog {

    private static final String TAG = "HttpManager";
    private static boolean printLog = false;

    public static void setPrintLog(boolean print) {
        printLog = print;
    }

    public static void d(String msg) {
        if (printLog) {
            Log.d(TAG, msg);
        }
    }
}
