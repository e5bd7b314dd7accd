/*
 * Lazily opens one private SharedPreferences file that stores the user's location values. The file
 * is built from the context held by AnalyticsManager.
 */
package com.velviria.analytics.sdk.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velviria.analytics.core.manager.AnalyticsManager;

/**
 * 用户所在地（district、province、city、ip），随用户资料上报
 */
public final class LocationPreferences {

    /**
     * Created on the first getInstance call and kept for the life of the process.
     */
    private static LocationPreferences instance;

    public final SharedPreferences preferences;

    private LocationPreferences(Context context) {
        preferences = context.getSharedPreferences("velviria_location", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create only one instance.
     * AnalyticsManager.context must be set by then, or the constructor throws on the null context.
     */
    public static synchronized LocationPreferences getInstance() {
        if (instance == null) {
            instance = new LocationPreferences(AnalyticsManager.context);
        }
        return instance;
    }
}
