/*
 * Closes the web page's Activity when the exit-confirmation dialog's button that owns this
 * listener is clicked.
 */
package oms.mmc.fast.web.base;

import android.content.DialogInterface;

final class ExitConfirmListener implements DialogInterface.OnClickListener {
    final WebBackClickListener clickListener;

    ExitConfirmListener(WebBackClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override public final void onClick(DialogInterface dialog, int which) {
        // The which argument is ignored, so this listener is attached only to the "是" button.
        clickListener.webActivity.finish();
    }
}
