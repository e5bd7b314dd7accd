/*
 * Posted to the consuming thread's Handler, this task passes the callback's purchases and its
 * result list, which match index by index, to the multi listener.
 */
package oms.mmc.pay.gmpay;

import java.util.List;

/**
 * 把一批消耗的结果交给 ConsumeMultiFinishedListener
 */
final class ConsumeMultiDispatchTask implements Runnable {
    final GMPayPayCallback payCallback;
    final List<GMPayErrorResult> results;

    ConsumeMultiDispatchTask(GMPayPayCallback payCallback, List<GMPayErrorResult> results) {
        this.payCallback = payCallback;
        this.results = results;
    }

    @Override
    public final void run() {
        payCallback.multiResultHandler.consumeMultiFinished(payCallback.purchases, results);
    }
}
