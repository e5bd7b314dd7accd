package oms.mmc.pay.gmpay;

import java.util.List;

/**
 * Passes only the first purchase and the first result to onConsumeFinished, so both lists must be
 * non-empty.
 */
final class PurchaseDispatchTask implements Runnable {
    final GMPayPayCallback payCallback;
    final List results;

    PurchaseDispatchTask(GMPayPayCallback gMPayPayCallback, List list) {
        this.payCallback = gMPayPayCallback;
        this.results = list;
    }

    @Override
    public final void run() {
        this.payCallback.purchaseResultHandler.onConsumeFinished((Purchase) this.payCallback.purchases.get(0), (GMPayErrorResult) this.results.get(0));
    }
}
