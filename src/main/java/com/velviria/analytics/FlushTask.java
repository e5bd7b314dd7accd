/*
 * Runnable given to the collector's scheduler; each tick calls flush on that collector.
 */
package com.velviria.analytics;

final class FlushTask implements Runnable {
    final DataCollector collector;

    FlushTask(DataCollector dataCollector) {
        this.collector = dataCollector;
    }

    @Override
    public final void run() {
        collector.flush();
    }
}
