/*
 * Handles an order update for the UnionPayUtils flow. An empty token shows a retry dialog that
 * calls this callback again, and type 2 goes to PayHelper.payFree. Any other type is handed to
 * UnionPayUtils.handleResult. An exception there is logged and reported through notifyPayFailure
 * with this order's product, server and service content.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.text.TextUtils;

import oms.mmc.pay.unionpay.PayNotifier;
import oms.mmc.pay.unionpay.UnionPayUtils;
import oms.mmc.util.DebugConfig;

final class UnionPayCallback implements MMCPayController.OrderListener {
    final MMCPayController controller;
    final Activity activity;
    final String orderKey;
    final String productId;
    final String serverId;
    final MMCPayController.ServiceContent serviceContent;
    final PayNotifier notifier;

    UnionPayCallback(MMCPayController controller, Activity activity, String orderKey, String productId,
                     String serverId, MMCPayController.ServiceContent serviceContent, PayNotifier notifier) {
        this.controller = controller;
        this.activity = activity;
        this.orderKey = orderKey;
        this.productId = productId;
        this.serverId = serverId;
        this.serviceContent = serviceContent;
        this.notifier = notifier;
    }

    @Override
    public final void onOrderUpdate(String token, int type) {
        // A finishing activity drops the update without telling the listener.
        if (!this.activity.isFinishing()) {
            // Only emptiness is checked, so any non-empty token with a type other than 2,
            // including 0, reaches handleResult.
            if (TextUtils.isEmpty(token)) {
                PayHelper.showRetryDialog(activity, orderKey, this, controller.mServiceHandler, controller);
            } else {
                if (type == 2) {
                    PayHelper.payFree(token, type, productId, serverId, serviceContent, controller.mCallbacks, controller);
                } else {
                    try {
                        UnionPayUtils.handleResult(activity, notifier, token, type, orderKey, controller.mLocalPrefs, controller.mCallbacks);
                    } catch (Exception e) {
                        DebugConfig.logError(MMCPayController.TAG, "[UnionPay] unipay执行出错", e);
                        controller.notifyPayFailure(null, productId, serverId, this.serviceContent);
                    }
                }
            }
        }
    }
}
