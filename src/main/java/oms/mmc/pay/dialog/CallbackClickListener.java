/*
 * Dialog button listener that forwards a click to a RetryCallback's onRetry when one was given; it
 * does not dismiss the dialog itself.
 */
package oms.mmc.pay.dialog;

import android.content.DialogInterface;

public final class CallbackClickListener implements android.content.DialogInterface.OnClickListener {
    final DialogHelper.RetryCallback callback;
    final DialogHelper helper;

    public CallbackClickListener(DialogHelper helper, DialogHelper.RetryCallback callback) {
        this.helper = helper;
        this.callback = callback;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        // With a null callback the click does nothing.
        if (callback != null) {
            callback.onRetry();

        }
    }

}
