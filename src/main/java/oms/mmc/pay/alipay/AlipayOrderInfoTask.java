/*
 * Runs a prepared payment string through the Alipay SDK on a worker thread and posts the raw
 * result to the PayManager's handler as message code 1, with the order id under "action_id", so
 * PayResultHandler reports the outcome on the handler's thread.
 */
package oms.mmc.pay.alipay;

import android.app.Activity;
import android.os.Bundle;
import android.os.Message;

import com.alipay.sdk.app.PayTask;

final class AlipayOrderInfoTask implements Runnable {

    final String orderInfo;
    final String orderId;
    final PayManager manager;
    final Activity activity;

    AlipayOrderInfoTask(PayManager manager, Activity activity, String orderInfo, String orderId) {
        this.manager = manager;
        this.activity = activity;
        this.orderInfo = orderInfo;
        this.orderId = orderId;
    }

    @Override
    public final void run() {
        // 新建任务
        PayTask alipay = new PayTask(activity);
        // 获取支付宝支付后的返回结果
        final String result = alipay.pay(orderInfo, true);

        /**
         * 使用handler处理相关支付信息
         */
        Message msg = new Message();
        // Code 1 makes PayResultHandler skip the offline-data save and go straight to status
        // handling.
        msg.what = 1;
        msg.obj = result;

        Bundle data = new Bundle();
        data.putString("action_id", orderId);
        msg.setData(data);
        manager.handler.sendMessage(msg);
    }

}
