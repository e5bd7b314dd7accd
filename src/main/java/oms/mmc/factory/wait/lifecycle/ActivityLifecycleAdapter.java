/*
 * Implements all seven ActivityLifecycleCallbacks methods as no-ops. It is abstract even though it
 * has no abstract methods, so it can only be subclassed, and a subclass registered on the
 * Application overrides just the events it needs, for example onActivityDestroyed.
 */
package oms.mmc.factory.wait.lifecycle;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

/**
 * 空实现的Activity生命周期回调，子类只覆写需要的方法
 */
public abstract class ActivityLifecycleAdapter implements Application.ActivityLifecycleCallbacks {

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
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
