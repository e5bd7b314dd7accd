/*
 * Runnable that reports a failed payment to the controller's pay listener, passing the product id,
 * server id and service content captured at construction. run reads the listener at the moment it
 * runs, not when the task was made. Nothing is sent when that listener is null or is a
 * PayResultListener.
 */
package oms.mmc.pay;

final class FailureNotifyTask implements Runnable {
    final MMCPayController controller;
    final String orderId;
    final String productId;
    final String serverId;
    final MMCPayController.ServiceContent serviceContent;

    FailureNotifyTask(MMCPayController controller, String orderId, String productId, String serverId,
                      MMCPayController.ServiceContent serviceContent) {
        this.controller = controller;
        this.orderId = orderId;
        this.productId = productId;
        this.serverId = serverId;
        this.serviceContent = serviceContent;
    }

    @Override
    public final void run() {
        if (controller.mPayListener != null) {
            if (controller.mPayListener instanceof MMCPayController.PayResultListener) {
                // Listeners of this kind are not notified from here.
            } else {
                controller.mPayListener.onPayFailure(this.productId, serverId, serviceContent);
            }
        }
    }
}
