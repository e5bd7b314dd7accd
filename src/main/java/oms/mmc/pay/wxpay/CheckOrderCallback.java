/*
 * Collects the outcome of the order-check HTTP request and hands it to the owning handler's check
 * listener when the request finishes.
 */
package oms.mmc.pay.wxpay;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;

import oms.mmc.pay.OrderManager;

final class CheckOrderCallback extends HttpCallback {

    private OrderManager.BaseData checkResult;

    final WxPayHandler owner;

    CheckOrderCallback(WxPayHandler owner) {
        this.owner = owner;
    }

    /**
     * Passes whatever checkResult holds, which stays null unless onSuccess or onError ran first.
     */
    @Override
    public final void onFinish() {
        owner.checkListener.onResult(checkResult);
    }

    @Override
    public final void onError(HttpError error) {
        checkResult = OrderManager.emptyData();
    }

    @Override
    public final void onSuccess(Object result) {
        checkResult = OrderManager.parseBaseData((String) result);
    }
}
