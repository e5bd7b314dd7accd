/*
 * Reports a pay cancel with the pay's product id and content when the choice dialog is cancelled;
 * a plain dismiss() does not call an OnCancelListener.
 */
package oms.mmc.pay;

import android.content.DialogInterface;

/**
 * 关闭支付方式对话框：支付取消
 */
final class DialogCancelListener implements DialogInterface.OnCancelListener {
    final InlandPay pay;

    DialogCancelListener(InlandPay pay) {
        this.pay = pay;
    }

    @Override
    public final void onCancel(DialogInterface dialog) {
        pay.onPayCancel(null, pay.mProductId, pay.mContent);
    }
}
