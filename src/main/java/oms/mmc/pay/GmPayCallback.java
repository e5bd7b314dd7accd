/*
 * Handles an order update for the GMPayHelper flow by finding an order id, saving it under the
 * preference key last_order_id and starting payment through MMCPayController.startGmPay. A token
 * with type 2 goes to PayHelper.payFree instead. For type 0 or 1 the id is read from the token. A
 * missing token or other type shows a retry dialog when the captured token is non-empty, and
 * otherwise builds a fresh id with GMPayOrderBuilder. While the controller's mGmPayReady is false,
 * the start is deferred as a RetryPayTask held in mPendingTask.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import oms.mmc.R;
import oms.mmc.pay.gmpay.GMPayHelper;
import oms.mmc.pay.gmpay.GMPayOrderBuilder;
import oms.mmc.util.PreferenceUtils;

final class GmPayCallback implements MMCPayController.OrderListener {
    final MMCPayController controller;
    final Activity activity;
    final String token;
    final String orderKey;
    final String productId;
    final String serverId;
    final MMCPayController.ServiceContent serviceContent;
    final GMPayHelper gmPayHelper;
    final String extraData;

    GmPayCallback(MMCPayController controller, Activity activity, String token, String orderKey,
                  String productId, String serverId, MMCPayController.ServiceContent serviceContent,
                  GMPayHelper gmPayHelper, String extraData) {
        this.controller = controller;
        this.activity = activity;
        this.token = token;
        this.orderKey = orderKey;
        this.productId = productId;
        this.serverId = serverId;
        this.serviceContent = serviceContent;
        this.gmPayHelper = gmPayHelper;
        this.extraData = extraData;
    }

    @Override
    public final void onOrderUpdate(final String token, final int type) {
        // An update that arrives once the activity is finishing is dropped, and no failure is
        // reported.
        if (!this.activity.isFinishing()) {
            String orderId = null;
            if (!TextUtils.isEmpty(token) && (type == 0 || type == 1 || type == 2)) {
                if (type == 2) {
                    PayHelper.payFree(token, type, productId, serverId, serviceContent, controller.mCallbacks, controller);
                    return;
                }

                orderId = PayHelper.getOrderIdFromResult(token);
            } else {
                if (!TextUtils.isEmpty(this.token)) {
                    PayHelper.showRetryDialog(activity, orderKey, this, controller.mServiceHandler, controller);
                    return;
                }

                orderId = GMPayOrderBuilder.buildOrderId();
            }

            // An empty id from either source stops here, so nothing is saved or started.
            if (TextUtils.isEmpty(orderId)) {
                // No order id could be obtained, so nothing is paid.
            } else {
                // The id is saved before payment, whether the payment starts now or later.
                PreferenceUtils.putValue(this.activity, "last_order_id", orderId);
                if (controller.mGmPayReady) {
                    // Any deferred start is cleared, because the payment starts right away.
                    controller.mPendingTask = null;
                    MMCPayController.startGmPay(controller, activity, gmPayHelper, orderId, type, orderKey, extraData);
                } else {
                    Toast.makeText(activity, R.string.com_velviria_pay_init, Toast.LENGTH_LONG).show();
                    // The task holds tag "5", the resolved id and the type, and reuses this
                    // callback's activity, helper, order key and extra data when it runs.
                    controller.mPendingTask = new RetryPayTask(this, "5", orderId, type);
                }
            }
        }
    }
}
