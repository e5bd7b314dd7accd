/*
 * Handles the reply to requestOrder. It dismisses the progress dialog, keeps the content as the
 * order id only for status 1 or 2, logs a success or failure analytics event, and tells the
 * listener, which may be null. Example: status 3 with content "X" passes a null order id with
 * status 3, yet logs the success event, since only status 0 counts as failure.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.app.ProgressDialog;

import com.umeng.analytics.MobclickAgent;

final class OrderRequestCallback implements OrderManager.ResponseCallback {

    final OrderManager manager;
    final ProgressDialog dialog;
    final Activity activity;
    final MMCPayController.OrderListener callback;

    OrderRequestCallback(OrderManager manager, ProgressDialog dialog, Activity activity, MMCPayController.OrderListener callback) {
        this.manager = manager;
        this.dialog = dialog;
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public final void onResult(Object data) {
        OrderManager.BaseData baseData = (OrderManager.BaseData) data;

        dialog.dismiss();
        int status = baseData.status;
        String orderid = baseData.content;
        if (status != 1 && status != 2) { // 无有效订单号
            orderid = null;
        }

        if (status == 0) {
            MobclickAgent.onEvent(activity, "mmc_get_order_fail");
        } else {
            MobclickAgent.onEvent(activity, "mmc_get_order_success");
        }

        if (callback != null) {
            callback.onOrderUpdate(orderid, baseData.status);
        }
    }
}
