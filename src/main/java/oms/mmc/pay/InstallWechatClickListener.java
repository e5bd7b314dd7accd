/*
 * Handles the install-WeChat question: the neutral button opens the market page for the WeChat
 * package, and any other button reports a pay cancel.
 */
package oms.mmc.pay;

import android.content.DialogInterface;

import oms.mmc.util.AppUtils;

/**
 * 是否安装微信：安装时打开应用市场，否则支付取消
 */
final class InstallWechatClickListener implements DialogInterface.OnClickListener {
    final InlandPay pay;

    InstallWechatClickListener(InlandPay pay) {
        this.pay = pay;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        if (which == DialogInterface.BUTTON_NEUTRAL) {
            // This branch reports neither a cancel nor a result.
            AppUtils.openMarket(pay.mActivity, "com.tencent.mm");
        } else {
            pay.onPayCancel(null, pay.mProductId, pay.mContent);
        }
    }
}
