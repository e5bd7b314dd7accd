package oms.mmc.web;

import android.content.Intent;

import oms.mmc.base.BasePayActivity;
import oms.mmc.pay.MMCPayController;

public class WebPayResultHandler extends BasePayActivity implements MMCPayController.PayListener {

    /** 线上支付回调 */
    public final void handleActivityResult(final int requestCode, final Intent intent) {
        dispatchPayResult(requestCode, intent, this);
    }

    @Override
    public final void onPaySuccess(final String payId, final String message,
                                   final MMCPayController.ServiceContent content) {

    }

    @Override
    public final void onPayFailure(final String orderId, final String message,
                                   MMCPayController.ServiceContent file) {

    }

    @Override
    public final void onPayCancel(final String orderId, final String message,
                                  MMCPayController.ServiceContent figlet) {

    }
}
