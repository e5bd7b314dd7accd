/*
 * Connects YunShiWaitDialog to the WaitDialogManager factory: onCreateDialog builds a fresh dialog
 * for the activity and passes the message on.
 */
package oms.mmc.mingpanyunshi.widget.dialog;

import android.app.Activity;

import oms.mmc.factory.wait.WaitDialogManager;

public class YunShiWaitDialogIml extends WaitDialogManager<YunShiWaitDialog> {

    @Override
    public YunShiWaitDialog onCreateDialog(Activity activity, CharSequence message) {
        YunShiWaitDialog dialog = new YunShiWaitDialog(activity);
        dialog.setMessage(message);
        return dialog;
    }
}
