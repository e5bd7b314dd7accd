/*
 * Whatever button is pressed, only dismisses the dialog; the helper passed to the constructor is
 * not stored.
 */
package oms.mmc.pay.dialog;

import android.content.DialogInterface;

/**
 * 拒绝授权或不再重新获取商品信息：关闭对话框
 */
public final class PermissionDeclineListener implements DialogInterface.OnClickListener {
    public PermissionDeclineListener(DialogHelper helper) {
        // 只关闭对话框，用不到 helper
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
