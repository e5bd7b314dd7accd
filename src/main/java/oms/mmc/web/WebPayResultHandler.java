/*
 * Pay activity that receives online payment results: handleActivityResult passes the result code
 * and Intent to the inherited dispatchPayResult with itself as the PayListener, whose success,
 * failure and cancel methods take the order id, product id and service content.
 */
package oms.mmc.web;

import android.content.Intent;

import oms.mmc.base.BasePayActivity;
import oms.mmc.pay.MMCPayController;

public class WebPayResultHandler extends BasePayActivity implements MMCPayController.PayListener {

    /** 线上支付回调 */
    public final void handleActivityResult(final int resultCode, final Intent intent) {
        dispatchPayResult(resultCode, intent, this);
    }

    @Override
    public final void onPaySuccess(final String orderId, final String productId,
                                   final MMCPayController.ServiceContent content) {

    }

    @Override
    public final void onPayFailure(final String orderId, final String productId,
                                   MMCPayController.ServiceContent content) {

    }

    @Override
    public final void onPayCancel(final String orderId, final String productId,
                                  MMCPayController.ServiceContent content) {

    }
}
