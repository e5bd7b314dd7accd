/*
 * Handles the Alipay choice: it dismisses the pay dialog first, then starts Alipay payment for the
 * same InlandPay.
 */
package oms.mmc.pay;

import android.view.View;

/**
 * 支付方式对话框：选择支付宝
 */
final class AlipayChoiceListener implements View.OnClickListener {
    final InlandPay pay;

    AlipayChoiceListener(InlandPay pay) {
        this.pay = pay;
    }

    @Override
    public final void onClick(View view) {
        pay.mDialog.dismiss();
        InlandPay.startAlipay(pay);
    }
}
