/*
 * Deferred payment start kept by GmPayCallback while the controller is not ready. run uses the
 * order id and type it was given and takes the rest from the owning callback.
 */
package oms.mmc.pay;

final class RetryPayTask extends MMCPayController.PendingPayTask {
    final GmPayCallback owner;
    final String orderId;
    final int payType;

    RetryPayTask(GmPayCallback callback, String taskTag, String orderId, int payType) {
        // PendingPayTask is an inner class of MMCPayController, so the callback's controller is
        // supplied as the outer instance.
        callback.controller.super(taskTag);
        this.owner = callback;
        this.orderId = orderId;
        this.payType = payType;
    }

    @Override
    public final void run() {
        MMCPayController.startGmPay(this.owner.controller, this.owner.activity, this.owner.gmPayHelper, this.orderId, this.payType, this.owner.orderKey, this.owner.extraData);
    }
}
