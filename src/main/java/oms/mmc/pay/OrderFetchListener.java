/*
 * Turns an HTTP response into an order update for a MMCPayController.OrderListener. onSuccess
 * parses the body and onError substitutes empty data. onFinish then passes on content and status,
 * so it expects one of those two to have run first.
 */
package oms.mmc.pay;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;

/**
 * 获取订单信息的监听器
 */
public final class OrderFetchListener extends HttpCallback  {
    private OrderManager.BaseData data;

    final OrderManager manager;
    final MMCPayController.OrderListener callback;

    public OrderFetchListener(OrderManager manager, MMCPayController.OrderListener callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override public final void onFinish() {
        callback.onOrderUpdate(data.content, data.status);
    }

    @Override public final void onError(HttpError error) {
        this.data = OrderManager.emptyData();
    }

    @Override public final void onSuccess(Object data) {
        this.data = OrderManager.parseBaseData((String) data);
    }
}
