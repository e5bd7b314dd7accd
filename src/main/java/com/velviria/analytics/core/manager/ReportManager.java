/*
 * Offers one shared instance with an empty init, so callers can start reporting in a uniform way;
 * it keeps no state.
 */
package com.velviria.analytics.core.manager;

/**
 * 上报的入口：上报由 DataCollector 在首次使用时开始（满十条或每 60 秒一次），这里无需预先准备
 */
public final class ReportManager {

    public static final ReportManager INSTANCE = new ReportManager();

    private ReportManager() {
    }

    public void init() {
    }
}
