package oms.mmc.pay.dialog;

import android.content.DialogInterface;

/**
 * 不再重新获取商品信息：关闭对话框
 */
public final class RetryCancelListener implements DialogInterface.OnClickListener {
    final DialogHelper helper;

    public RetryCancelListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
