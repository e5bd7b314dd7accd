/*
 * Creates the wait dialog as a MessageProgressDialog bound to the Activity, with the message
 * applied when one is given.
 */
package oms.mmc.factory.wait.creator;

import android.app.Activity;

import oms.mmc.factory.wait.WaitDialogManager;
import oms.mmc.factory.wait.impl.MessageProgressDialog;

public class ProgressDialogCreator extends WaitDialogManager {
    @Override
    public Object onCreateDialog(Activity activity, CharSequence message) {
        MessageProgressDialog dialog = new MessageProgressDialog(activity);
        // A null message is not passed on, so the dialog keeps ProgressDialog's default of showing
        // no message text.
        if (message != null) dialog.setMessage(message);
        return dialog;
    }
}
