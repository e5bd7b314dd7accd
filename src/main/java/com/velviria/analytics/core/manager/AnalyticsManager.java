/*
 * A single shared instance that holds the application Context read by the collector's
 * configuration and device helpers.
 */
package com.velviria.analytics.core.manager;

import android.content.Context;

/**
 * 数据采集的入口：APP 在此设置上下文，采集器与配置从这里读取
 */
public final class AnalyticsManager {

    public static final AnalyticsManager INSTANCE = new AnalyticsManager();

    /**
     * Must be set before AppConfig, LocationPreferences or DeviceInfo are first used, because they
     * read it.
     */
    public static Context context;

    private AnalyticsManager() {
    }

    /**
     * 采集器与配置都在首次使用时按 context 建立，这里无需预先准备
     */
    public void init() {
    }
}
