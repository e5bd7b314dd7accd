package com.velviria.analytics.core.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.velviria.analytics.DataCollector;
import com.velviria.analytics.event.PageEvent;

/**
 * 页面事件：页面进入前台时记下进入时间，离开时记下离开时间并加入待上传的事件
 */
public final class ActivityLifecycleTracker implements Application.ActivityLifecycleCallbacks {

    private static String now() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        PageEvent.Builder builder = DataCollector.newPageBuilder();
        builder.fields.put("module_name", activity.getClass().getName());
        builder.fields.put("enterpagetime", now());
        DataCollector.getInstance().pageBuilders.put(activity.toString(), builder);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        DataCollector collector = DataCollector.getInstance();
        PageEvent.Builder builder = collector.pageBuilders.remove(activity.toString());
        if (builder != null) {
            builder.fields.put("leavepagetime", now());
            collector.addEvent(new PageEvent(builder.fields, (byte) 0).toJson());
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
