/*
 * Closes the pay choice dialog, then starts WeChat pay when the app is installed, or asks through
 * the install dialog; dismiss() reports no cancel.
 */
package oms.mmc.pay;

import android.view.View;

import oms.mmc.util.AppUtils;

/**
 * 支付方式对话框：选择微信支付；没有安装微信时先询问是否安装
 */
final class WechatChoiceListener implements View.OnClickListener {
    final InlandPay pay;

    WechatChoiceListener(InlandPay pay) {
        this.pay = pay;
    }

    @Override
    public final void onClick(View view) {
        pay.mDialog.dismiss();
        // Checked on each click, so installing WeChat between attempts takes effect.
        if (AppUtils.isWeChatInstalled(pay.mActivity)) {
            InlandPay.startWechatPay(pay);
        } else {
            InlandPay.showInstallWechatDialog(pay);
        }
    }
}
