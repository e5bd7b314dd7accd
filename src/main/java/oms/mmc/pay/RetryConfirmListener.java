/*
 * Keeps the order manager, activity, order content and listener from the failed order, and on
 * click sends the same content again through requestOrder, so the result reaches the original
 * listener.
 */
package oms.mmc.pay;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 下单失败后选择重试：再次下单
 */
final class RetryConfirmListener implements DialogInterface.OnClickListener {
    final OrderManager manager;
    final Activity activity;
    final String orderContent;
    final MMCPayController.OrderListener listener;

    RetryConfirmListener(OrderManager manager, Activity activity, String orderContent, MMCPayController.OrderListener listener) {
        this.manager = manager;
        this.activity = activity;
        this.orderContent = orderContent;
        this.listener = listener;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // which is ignored, so any button wired to this listener repeats the request.
        manager.requestOrder(activity, orderContent, listener);
    }
}
