/*
 * Closes the pay choice dialog and reports a pay cancel; dismiss() does not trigger a dialog's
 * OnCancelListener, so the cancel is reported once.
 */
package oms.mmc.pay;

import android.view.View;

/**
 * 支付方式对话框：其他支付方式（本项目不提供），当作取消
 */
final class OtherPayChoiceListener implements View.OnClickListener {
    final InlandPay pay;

    OtherPayChoiceListener(InlandPay pay) {
        this.pay = pay;
    }

    @Override
    public final void onClick(View view) {
        pay.mDialog.dismiss();
        pay.onPayCancel(null, pay.mProductId, pay.mContent);
    }
}
