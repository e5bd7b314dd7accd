/*
 * Handles an order update for the WxPayUtils flow. With a live activity, an empty token shows a
 * retry dialog and type 2 goes to PayHelper.payFree. Any other type goes to
 * WxPayUtils.handleWxResult with the client-sign flag and the controller's mLocalPrefs and
 * mWechatPrefs. An exception from that call, or a null or finishing activity, ends in
 * notifyPayFailure.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.text.TextUtils;

import oms.mmc.pay.wxpay.WxPayHandler;
import oms.mmc.pay.wxpay.WxPayUtils;
import oms.mmc.util.DebugConfig;

final class WxPayCallback implements MMCPayController.OrderListener {
    final MMCPayController controller;
    final Activity activity;
    final String orderKey;
    final String productId;
    final String serverId;
    final MMCPayController.ServiceContent serviceContent;
    final WxPayHandler wxPayHandler;
    final boolean useClientSign;

    WxPayCallback(MMCPayController controller, Activity activity, String orderKey, String productId,
                  String serverId, MMCPayController.ServiceContent serviceContent, WxPayHandler wxPayHandler,
                  boolean useClientSign) {
        this.controller = controller;
        this.activity = activity;
        this.orderKey = orderKey;
        this.productId = productId;
        this.serverId = serverId;
        this.serviceContent = serviceContent;
        this.wxPayHandler = wxPayHandler;
        this.useClientSign = useClientSign;
    }

    @Override
    public final void onOrderUpdate(String token, int type) {
        // Without a usable activity nothing can be shown, so failure is reported below with
        // all-null details.
        if (this.activity != null && !this.activity.isFinishing()) {
            if (TextUtils.isEmpty(token)) {
                PayHelper.showRetryDialog(this.activity, orderKey, this, controller.mServiceHandler, controller);
            } else {
                if (type == 2) {
                    PayHelper.payFree(token, type, productId, serverId, serviceContent, controller.mCallbacks, controller);
                } else {
                    try {
                        WxPayUtils.handleWxResult(this.activity, wxPayHandler, token, type, orderKey, useClientSign, controller.mLocalPrefs, controller.mWechatPrefs, controller.mCallbacks);
                    } catch (Exception e) {
                        DebugConfig.logError(MMCPayController.TAG, "[WXPay] wxpay方法执行出错", e);
                        e.printStackTrace();
                        // The failure carries the captured product, server and service content but
                        // no order id.
                        controller.notifyPayFailure(null, productId, serverId, this.serviceContent);
                    }
                }
            }
        } else {
            controller.notifyPayFailure(null, null, null, null);
        }
    }
}
