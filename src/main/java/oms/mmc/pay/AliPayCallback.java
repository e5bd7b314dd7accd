/*
 * Receives the result of an order request and decides how the payment continues, using values
 * captured when the callback was built. onOrderUpdate gets a token and a type code. With a token,
 * type 0 shows a retry dialog, type 2 goes to PayHelper.payFree and type 1 starts
 * PayLauncher.payOnline. A missing token or any other type shows a retry dialog when the captured
 * token is non-empty, and otherwise falls back to PayLauncher.payOffline. Failures go through the
 * controller's notifyPayFailure.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.text.TextUtils;

import oms.mmc.pay.alipay.PayLauncher;
import oms.mmc.pay.alipay.PayManager;
import oms.mmc.util.DebugConfig;

final class AliPayCallback implements MMCPayController.OrderListener {
    final MMCPayController controller;
    final Activity activity;
    /**
     * Token captured at construction; onOrderUpdate's token parameter shadows it, so the fallback
     * check reads this one as this.token.
     */
    final String token;
    final String orderKey;
    final PayManager payManager;
    final String productId;
    final String serverId;
    final MMCPayController.ServiceContent serviceContent;
    final float amount;
    final String orderTitle;
    final String orderBody;

    AliPayCallback(MMCPayController controller, Activity activity, String token, String orderKey,
                   PayManager payManager, String productId, String serverId,
                   MMCPayController.ServiceContent serviceContent, float amount, String orderTitle, String orderBody) {
        this.controller = controller;
        this.activity = activity;
        this.token = token;
        this.orderKey = orderKey;
        this.payManager = payManager;
        this.productId = productId;
        this.serverId = serverId;
        this.serviceContent = serviceContent;
        this.amount = amount;
        this.orderTitle = orderTitle;
        this.orderBody = orderBody;
    }

    @Override
    public final void onOrderUpdate(String token, int type) {
        // With a null or finishing activity no dialog or payment can be shown, so a failure is
        // reported with all-null details.
        if (activity != null && !activity.isFinishing()) {
            // Example: token "abc" with type 1 takes the online branch, while an empty token or
            // type 3 drops to the captured-token checks below.
            if (!TextUtils.isEmpty(token) && (type == 0 || type == 1 || type == 2)) {
                if (type == 0) {
                    PayHelper.showRetryDialog(activity, orderKey, this, controller.mServiceHandler, controller);
                } else if (type == 2) {
                    PayHelper.payFree(token, type, productId, serverId, serviceContent, controller.mCallbacks, controller);
                } else {
                    try {
                        PayLauncher.payOnline(activity, payManager, token, type, orderKey, controller.mLocalPrefs, controller.mCallbacks);
                    } catch (Exception e) {
                        DebugConfig.logError(MMCPayController.TAG, "[AliPay] alipay方法执行出错", e);
                        e.printStackTrace();
                        controller.notifyPayFailure(null, productId, serverId, serviceContent);
                    }
                }
            } else if (!TextUtils.isEmpty(this.token)) {
                PayHelper.showRetryDialog(activity, orderKey, this, controller.mServiceHandler, controller);
            } else {
                // Neither token is present, so the payment is built locally from the captured
                // amount, title and body and the controller's app id.
                PayLauncher.payOffline(activity, payManager, type, productId, serverId, serviceContent, amount, orderTitle, orderBody, controller.mAppId, controller.mLocalPrefs, controller.mCallbacks);
            }

        } else {
            controller.notifyPayFailure(null, null, null, null);
        }
    }
}
