/*
 * Stand-in for the outside analytics service's raw event builder: page, event id, three args and
 * extra properties.
 */
package com.ut.mini.internal;

import com.ut.mini.UTHitBuilders;

import java.util.Map;

public class UTOriginalCustomHitBuilder extends UTHitBuilders.UTHitBuilder {

    public UTOriginalCustomHitBuilder(String page, int eventId, String arg1, String arg2, String arg3,
            Map<String, String> properties) {
        super(page, String.valueOf(eventId), arg1);
        fields.put("_arg2", arg2);
        fields.put("_arg3", arg3);
        setProperties(properties);
    }
}
