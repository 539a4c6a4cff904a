/*
 * Stand-in for the outside analytics service's tracker: sends are kept in memory (sentHits) with
 * the app's fields and the tracker's global properties added.
 */
package com.ut.mini;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class UTTracker {

    private final UTAnalytics analytics;
    private final String trackId;
    private final Map<String, String> globalProperties = new HashMap<String, String>();
    private final List<Map<String, String>> hits = new ArrayList<Map<String, String>>();

    UTTracker(UTAnalytics analytics, String trackId) {
        this.analytics = analytics;
        this.trackId = trackId;
    }

    public synchronized void setGlobalProperty(String key, String value) {
        globalProperties.put(key, value);
    }

    public synchronized void removeGlobalProperty(String key) {
        globalProperties.remove(key);
    }

    /** Keeps one hit; its own fields win over global properties and app fields. */
    public void send(Map<String, String> hit) {
        Map<String, String> kept = new HashMap<String, String>();
        synchronized (analytics) {
            kept.putAll(analytics.appFields);
        }
        synchronized (this) {
            kept.putAll(globalProperties);
            kept.put("_trackid", trackId);
            kept.putAll(hit);
            hits.add(kept);
        }
    }

    /** The hits sent to this tracker so far, oldest first. */
    public synchronized List<Map<String, String>> sentHits() {
        return new ArrayList<Map<String, String>>(hits);
    }
}
