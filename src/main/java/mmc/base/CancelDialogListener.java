/*
 * Negative button of the logout dialog: it only dismisses the dialog and leaves the session logged
 * in.
 */
package mmc.base;

import android.content.DialogInterface;

final class CancelDialogListener implements DialogInterface.OnClickListener {

    final AccountClickListener owner;

    CancelDialogListener(AccountClickListener paramAccountClickListener) {
        this.owner = paramAccountClickListener;
    }

    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
