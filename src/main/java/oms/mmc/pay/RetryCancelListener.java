/*
 * When the user gives up after a failed order, reports a pay cancel to the controller with all
 * four arguments null, whichever button was pressed.
 */
package oms.mmc.pay;

import android.content.DialogInterface;

/**
 * 下单失败后放弃重试：支付取消
 */
final class RetryCancelListener implements DialogInterface.OnClickListener {
    final MMCPayController controller;

    RetryCancelListener(MMCPayController controller) {
        this.controller = controller;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        controller.notifyPayCancel(null, null, null, null);
    }
}
