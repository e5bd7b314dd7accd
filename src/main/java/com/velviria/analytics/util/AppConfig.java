/*
 * Lazily opens one private SharedPreferences file for the collector's settings, using the context
 * held by AnalyticsManager. Values are read through prefs or the helper below.
 */
package com.velviria.analytics.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.velviria.analytics.core.manager.AnalyticsManager;

/**
 * 数据采集的配置：app_id、上报地址 depository_name 与暂存的 logStr
 */
public final class AppConfig {

    private static AppConfig instance;

    public final SharedPreferences prefs;

    private AppConfig(Context context) {
        prefs = context.getSharedPreferences("velviria_analytics", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized lazy creation. AnalyticsManager.context must already be set, because a null
     * context throws in the constructor.
     */
    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig(AnalyticsManager.context);
        }
        return instance;
    }

    public String getAppId() {
        // Returns an empty string when no app_id has been stored.
        return prefs.getString("app_id", "");
    }
}
