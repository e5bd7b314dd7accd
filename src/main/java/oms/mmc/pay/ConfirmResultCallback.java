/*
 * Turns the boolean result of an order save into a call on the status handler. True calls
 * onSuccess and false calls onFailure, both with the order id given at construction.
 */
package oms.mmc.pay;

final class ConfirmResultCallback implements OrderManager.SaveResultCallback {
    final MMCPayController.PayStatusHandler statusHandler;
    final String orderId;

    ConfirmResultCallback(MMCPayController.PayStatusHandler statusHandler, String orderId) {
        this.statusHandler = statusHandler;
        this.orderId = orderId;
    }

    @Override
    public final void onResult(boolean success) {
        if (success) {
            statusHandler.onSuccess(orderId);
        } else {
            statusHandler.onFailure(orderId);
        }
    }
}
