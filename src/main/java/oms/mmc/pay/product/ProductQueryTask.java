/*
 * HTTP callback for a product query: onSuccess or onError stores a BaseData in result, then
 * onFinish parses its content into ProductInfo and calls the listener's onSuccess, or onFailure
 * when the reply is not a success or does not parse. onFinish relies on one of the other two
 * having run first.
 */
package oms.mmc.pay.product;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;

import oms.mmc.pay.OrderManager;

/**
 * 产品信息查询
 */
public final class ProductQueryTask extends HttpCallback {

    private OrderManager.BaseData result;
    
    final PayApi.ResultListener listener;

    public ProductQueryTask(PayApi.ResultListener listener) {
        this.listener= listener;
    }

    @Override
    public final void onFinish() {
        if (listener != null) {
            if (result.isSuccess()) {
                PayApi.ProductInfo info = PayApi.ProductInfo.parse(result.content);
                if (info == null) {
                    listener.onFailure();
                } else {
                    listener.onSuccess(info);
                }
            } else {
                listener.onFailure();
            }
        }

    }

    @Override
    public final void onError(HttpError error) {
        // Errors store OrderManager.emptyData() so onFinish handles them through the same
        // isSuccess check.
        result = OrderManager.emptyData();
    }

    @Override
    public final void onSuccess(Object content) {
        // The content is cast to String, so the HTTP layer must deliver text here.
        result = OrderManager.parseBaseData((String)content);
    }

}
