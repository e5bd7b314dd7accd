/*
 * Runnable wrapping a showWaitDialog call on the manager for the stored activity, passing null and
 * true.
 */
package oms.mmc.factory.wait;

import android.app.Activity;

final class WaitDialogShowTask implements Runnable {
    final WaitDialogManager manager;
    final Activity activity;

    WaitDialogShowTask(WaitDialogManager waitDialogManager, Activity activity) {
        this.manager = waitDialogManager;
        this.activity = activity;
    }

    @Override
    public final void run() {
        manager.showWaitDialog(activity, null, true);
    }
}
