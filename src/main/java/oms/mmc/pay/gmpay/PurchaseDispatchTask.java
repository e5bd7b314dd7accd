/*
 * Forwards the callback's first purchase and the first result to the callback's
 * purchaseResultHandler as a consume-finished event. Both lists must be non-empty.
 */
package oms.mmc.pay.gmpay;

import java.util.List;

final class PurchaseDispatchTask implements Runnable {
    final GMPayPayCallback payCallback;
    final List<GMPayErrorResult> results;

    PurchaseDispatchTask(GMPayPayCallback payCallback, List<GMPayErrorResult> results) {
        this.payCallback = payCallback;
        this.results = results;
    }

    @Override
    public final void run() {
        this.payCallback.purchaseResultHandler.onConsumeFinished(this.payCallback.purchases.get(0), this.results.get(0));
    }
}
