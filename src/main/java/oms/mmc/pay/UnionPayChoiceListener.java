/*
 * Closes the pay choice dialog, then starts the UnionPay flow; dismiss() fires no
 * OnCancelListener, so no cancel is reported.
 */
package oms.mmc.pay;

import android.view.View;

/**
 * 支付方式对话框：选择银联
 */
final class UnionPayChoiceListener implements View.OnClickListener {
    final InlandPay pay;

    UnionPayChoiceListener(InlandPay pay) {
        this.pay = pay;
    }

    @Override
    public final void onClick(View view) {
        pay.mDialog.dismiss();
        InlandPay.startUnionPay(pay);
    }
}
