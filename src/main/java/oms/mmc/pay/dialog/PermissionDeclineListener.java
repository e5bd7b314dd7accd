package oms.mmc.pay.dialog;

import android.content.DialogInterface;

/**
 * 拒绝授权：关闭对话框
 */
public final class PermissionDeclineListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;

    public PermissionDeclineListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
