/*
 * Lifecycle callback that, when the manager's host activity is destroyed, destroys the wait
 * dialog, unregisters itself from the application and resets the manager's hostHashCode to -1.
 */
package oms.mmc.factory.wait;

import android.app.Activity;
import android.app.Application;

import oms.mmc.factory.wait.lifecycle.ActivityLifecycleAdapter;

final class HostActivityLifecycleCallbacks extends ActivityLifecycleAdapter {
    final WaitDialogManager manager;
    final Application application;

    HostActivityLifecycleCallbacks(WaitDialogManager manager, Application application) {
        this.manager = manager;
        this.application = application;
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
        super.onActivityDestroyed(activity);
        if (manager.isHost(activity)) {
            manager.destroyDialog();
            // Unregistering here means this callback acts on at most one host destruction.
            application.unregisterActivityLifecycleCallbacks(this);
            manager.hostHashCode = -1;
        }
    }
}
