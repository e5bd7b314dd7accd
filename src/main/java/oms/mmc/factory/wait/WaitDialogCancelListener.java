/*
 * Cancel listener for the wait dialog: when the dialog was marked not cancelable, a cancel
 * finishes the stored activity; when cancelable, the cancel triggers nothing further here.
 */
package oms.mmc.factory.wait;

import android.app.Activity;
import android.content.DialogInterface;

final class WaitDialogCancelListener implements DialogInterface.OnCancelListener {
    final WaitDialogManager manager;
    final boolean cancelable;
    final Activity activity;

    WaitDialogCancelListener(WaitDialogManager manager, boolean cancelable, Activity activity) {
        this.manager = manager;
        this.cancelable = cancelable;
        this.activity = activity;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        if (!cancelable) {
            activity.finish();
        }
    }
}
