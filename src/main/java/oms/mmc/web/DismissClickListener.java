/*
 * Dialog button listener that only dismisses its dialog; WebJsBridge attaches it to the confirm
 * button of its parameter-error alert.
 */
package oms.mmc.web;

import android.content.DialogInterface;

final class DismissClickListener implements DialogInterface.OnClickListener {
    final WebJsBridge owner;

    DismissClickListener(WebJsBridge owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
