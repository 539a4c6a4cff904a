package com.de.aligame.topsdk.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Request timestamps in the gateway's format and time zone, shifted to the gateway's clock once
 * setServerTime has stored it.
 */
public final class TimeUtils {

    /**
     * Volatile so that a stored offset is seen by the threads that build requests.
     */
    private static volatile long offset = 0L;

    /**
     * @param serverTime the gateway's time in milliseconds; 0 (unknown) keeps the local clock
     */
    public static void setServerTime(long serverTime) {
        if (serverTime > 0) {
            // Example: a gateway clock 5000 ms ahead of the device gives an offset of 5000, added
            // to every timestamp.
            offset = serverTime - System.currentTimeMillis();
        }
    }

    public static String getTimestamp() {
        // A new formatter is made on each call because SimpleDateFormat is not thread-safe.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        return format.format(new Date(System.currentTimeMillis() + offset));
    }
}
