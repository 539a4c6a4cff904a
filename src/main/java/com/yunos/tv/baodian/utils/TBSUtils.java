/*
 * Page-tracking hooks: enter marks the page start, and leave records the page hit.
 */
package com.yunos.tv.baodian.utils;

/**
 * 收银台的TBS相关工作
 */
public final class TBSUtils {
    public static void enter() {
        TrackingUtils.markPageStart();
    }

    public static void leave() {
        TrackingUtils.trackPageHit();
    }
}
