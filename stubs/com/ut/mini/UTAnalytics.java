/*
 * Stand-in for the outside user-tracking (analytics) service: the app's settings and its trackers,
 * with only the members the app calls. Hits are kept in memory by each UTTracker; none is uploaded.
 */
package com.ut.mini;

import android.app.Application;
import android.content.Context;

import com.ut.mini.core.sign.UTBaseRequestAuthentication;

import java.util.HashMap;
import java.util.Map;

public class UTAnalytics {

    private static final UTAnalytics instance = new UTAnalytics();

    private final Map<String, UTTracker> trackers = new HashMap<String, UTTracker>();
    private Context context;
    private Application application;
    final Map<String, String> appFields = new HashMap<String, String>();

    public static UTAnalytics getInstance() {
        return instance;
    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setAppApplicationInstance(Application application) {
        this.application = application;
    }

    public synchronized void setChannel(String channel) {
        appFields.put("_channel", channel);
    }

    public synchronized void setRequestAuthentication(UTBaseRequestAuthentication authentication) {
        appFields.put("_appkey", authentication.getAppkey());
    }

    public synchronized void setAppVersion(String version) {
        appFields.put("_appver", version);
    }

    public synchronized void updateUserAccount(String userId, String nickName) {
        appFields.put("_userid", userId);
        appFields.put("_usernick", nickName);
    }

    /** The tracker of that id, made on first use. */
    public synchronized UTTracker getTracker(String trackId) {
        UTTracker tracker = trackers.get(trackId);
        if (tracker == null) {
            tracker = new UTTracker(this, trackId);
            trackers.put(trackId, tracker);
        }
        return tracker;
    }
}
