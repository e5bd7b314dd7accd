/*
 * Times how long each activity is in the foreground. On resume it opens a page-event builder with
 * the class name and entry time, keyed by the activity instance. On pause it takes that builder
 * back, adds the leave time and queues the event as JSON on the shared DataCollector.
 */
package com.velviria.analytics.core.lifecycle;

import android.app.Activity;

import com.velviria.analytics.DataCollector;
import com.velviria.analytics.event.PageEvent;

import oms.mmc.factory.wait.lifecycle.ActivityLifecycleAdapter;

/**
 * 页面事件：页面进入前台时记下进入时间，离开时记下离开时间并加入待上传的事件
 */
public final class ActivityLifecycleTracker extends ActivityLifecycleAdapter {

    private static String now() {
        // Whole seconds since the epoch, as a decimal string.
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PageEvent.Builder builder = DataCollector.newPageBuilder();
        builder.fields.put("module_name", activity.getClass().getName());
        builder.fields.put("enterpagetime", now());
        // The key is the activity's toString, which identifies this instance, so the matching
        // pause finds the same builder.
        DataCollector.getInstance().pageBuilders.put(activity.toString(), builder);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DataCollector collector = DataCollector.getInstance();
        PageEvent.Builder builder = collector.pageBuilders.remove(activity.toString());
        // A pause with no recorded resume produces no event.
        if (builder != null) {
            builder.fields.put("leavepagetime", now());
            collector.addEvent(new PageEvent(builder.fields, (byte) 0).toJson());
        }
    }
}
