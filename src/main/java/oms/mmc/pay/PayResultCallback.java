/*
 * Receives the end state of a payment, each callback with its order id.
 */
package oms.mmc.pay;

public interface PayResultCallback {

    /**
     * 支付成功
     */
    void onSuccess(String orderId);

    /**
     * 支付失败
     */
    void onFailure(String orderId);

    /**
     * 支付取消
     */
    void onCancel(String orderId);
}
