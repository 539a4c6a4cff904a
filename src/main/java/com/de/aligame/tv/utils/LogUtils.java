/*
 * Wraps android.util.Log calls behind one public on/off flag and uses the BaodianSdk tag when the
 * caller gives none.
 */
package com.de.aligame.tv.utils;

import android.util.Log;

/**
 * Log switch of the utils library; McLog.setPrintLog turns it on and off through showLog.
 */
public final class LogUtils {

    private static final String TAG = "BaodianSdk";

    /**
     * Starts true, so every level prints until showLog(false) is called.
     */
    public static boolean DEBUG = true;

    private LogUtils() {
    }

    public static void showLog(boolean show) {
        DEBUG = show;
    }

    /**
     * The forms without a tag log under TAG; the others pass the caller's tag through.
     */
    public static void d(String msg) {
        d(TAG, msg);
    }

    public static void d(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void v(String msg) {
        v(TAG, msg);
    }

    public static void v(String tag, String msg) {
        if (DEBUG) {
            Log.v(tag, msg);
        }
    }

    public static void w(String tag, String msg) {
        if (DEBUG) {
            Log.w(tag, msg);
        }
    }

    public static void e(String tag, String msg) {
        if (DEBUG) {
            Log.e(tag, msg);
        }
    }
}
