/*
 * Builds the Alipay order string locally from id, name, content and amount via OrderInfoBuilder,
 * runs it through the SDK's blocking pay call on a worker thread, then posts the result to
 * PayManager's handler as code 2. The bundle carries the order id and the offline order JSON,
 * which PayResultHandler saves when the status is "9000".
 */
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayOrderTask implements Runnable {

    final Activity activity;
    /**
     * Offline order JSON built by PayLauncher.payOffline, passed along unchanged under
     * "action_data".
     */
    final String extraData;
    final float amount;
    final String productContent;
    final String productName;
    final String orderId;
    final PayManager owner;

    AlipayOrderTask(PayManager manager, String orderId, String productName, String productContent, float amount,
            Activity activity, String extraData) {
        this.owner = manager;
        this.orderId = orderId;
        this.productName = productName;
        this.productContent = productContent;
        this.amount = amount;
        this.activity = activity;
        this.extraData = extraData;
    }

    @Override
    public final void run() {
        String orderInfo = OrderInfoBuilder.build(orderId, productName, productContent, amount);
        PayTask alipay = new PayTask(activity);
        final String result = alipay.pay(orderInfo, true);

        /**
         * 使用handler处理相关支付信息
         */
        Message msg = new Message();
        // Code 2 selects the branch in PayResultHandler that stores the offline data on success.
        msg.what = 2;
        msg.obj = result;

        Bundle data = new Bundle();
        data.putString("action_id", orderId);
        data.putString("action_data", extraData);
        msg.setData(data);
        owner.handler.sendMessage(msg);
    }

}
