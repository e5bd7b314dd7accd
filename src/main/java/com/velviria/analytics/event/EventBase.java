/*
 * Holds an event's string key/value pairs, which subclasses read when building their JSON.
 */
package com.velviria.analytics.event;

import android.support.v4.util.ArrayMap;

public class EventBase {
    ArrayMap<String, String> params;

    public EventBase() {
        params = new ArrayMap<>();
    }

    public final void put(String key, String value) {
        params.put(key, value);
    }
}
