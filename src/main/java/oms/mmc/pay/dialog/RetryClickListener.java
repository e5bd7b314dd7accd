/*
 * Dialog button listener that closes the dialog and asks again for the phone state permission on
 * the helper's activity, tagging the request with MMCPayFragment.REQUEST_CODE so the result can be
 * matched in the permission callback.
 */
package oms.mmc.pay.dialog;

import android.Manifest;
import android.content.DialogInterface;
import android.support.v4.app.ActivityCompat;

import oms.mmc.pay.MMCPayFragment;

public final class RetryClickListener implements android.content.DialogInterface.OnClickListener {
    final DialogHelper helper;

    public RetryClickListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    final public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        // helper.activity must be set before a click, since it is the activity the request is made
        // on.
        ActivityCompat.requestPermissions(this.helper.activity, new String[] {Manifest.permission.READ_PHONE_STATE}, MMCPayFragment.REQUEST_CODE);

    }
}
