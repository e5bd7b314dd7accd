/*
 * Bridges HttpClient to OrderManager.ResponseCallback. onSuccess parses the body, onError
 * substitutes empty data, and onFinish delivers whichever was set, so it relies on one of them
 * having run first.
 */
package oms.mmc.pay;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;

final class ResponseListener extends HttpCallback {

    private OrderManager.BaseData data;
    final OrderManager manager;
    final OrderManager.ResponseCallback callback;

    ResponseListener(OrderManager manager, OrderManager.ResponseCallback callback) {
        super();
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object data) {
        this.data = OrderManager.parseBaseData((String) data);
    }

    @Override
    public final void onFinish() {
        callback.onResult(data);
    }

    @Override
    public final void onError(HttpError error) {
        this.data = OrderManager.emptyData();
    }
}
