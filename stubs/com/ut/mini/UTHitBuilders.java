/*
 * Stand-in for the outside analytics service's hit builders: each builds the field map of one hit.
 */
package com.ut.mini;

import java.util.HashMap;
import java.util.Map;

public class UTHitBuilders {

    public static class UTHitBuilder {
        protected final Map<String, String> fields = new HashMap<String, String>();

        protected UTHitBuilder(String page, String eventId, String arg1) {
            fields.put("_page", page);
            fields.put("_eventid", eventId);
            if (arg1 != null) {
                fields.put("_arg1", arg1);
            }
        }

        public UTHitBuilder setProperties(Map<String, String> properties) {
            if (properties != null) {
                fields.putAll(properties);
            }
            return this;
        }

        public Map<String, String> build() {
            return new HashMap<String, String>(fields);
        }
    }

    /** A custom event; the event name goes into arg1. */
    public static class UTCustomHitBuilder extends UTHitBuilder {
        public UTCustomHitBuilder(String eventName) {
            super("UT", "19999", eventName);
        }
    }

    /** A page view with its referrer and the time spent on it. */
    public static class UTPageHitBuilder extends UTHitBuilder {
        public UTPageHitBuilder(String pageName) {
            super(pageName, "2001", null);
        }

        public UTPageHitBuilder setReferPage(String referPage) {
            fields.put("_refpage", referPage);
            return this;
        }

        public UTPageHitBuilder setDurationOnPage(long duration) {
            fields.put("_arg3", String.valueOf(duration));
            return this;
        }
    }
}
