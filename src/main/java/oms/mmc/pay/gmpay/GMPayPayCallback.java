/*
 * Consumes each purchase in turn on a worker thread and records one result per purchase in list
 * order. A success gives code 0 and a failure gives the exception's result, without stopping the
 * loop. It then frees the IabHelper async slot and posts the results to the Handler's thread for
 * the single or multi listener.
 */
package oms.mmc.pay.gmpay;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

/**
 * 在后台线程上逐个消耗购买，结果交回发起的线程
 */
final class GMPayPayCallback implements Runnable {
    final IabHelper iabHelper;
    final List<Purchase> purchases;
    final IabHelper.ConsumeFinishedListener purchaseResultHandler;
    final IabHelper.ConsumeMultiFinishedListener multiResultHandler;
    final Handler handler;

    GMPayPayCallback(IabHelper iabHelper, List<Purchase> purchases, IabHelper.ConsumeFinishedListener single,
                     IabHelper.ConsumeMultiFinishedListener multi, Handler handler) {
        this.iabHelper = iabHelper;
        this.purchases = purchases;
        this.purchaseResultHandler = single;
        this.multiResultHandler = multi;
        this.handler = handler;
    }

    @Override
    public final void run() {
        List<GMPayErrorResult> results = new ArrayList<GMPayErrorResult>();
        for (Purchase purchase : purchases) {
            try {
                iabHelper.consume(purchase);
                results.add(new GMPayErrorResult(0, "Successful consume of sku " + purchase.sku));
            } catch (IabException e) {
                results.add(e.getResult());
            }
        }
        // Freed before posting, so a dispose requested meanwhile runs now; disposed is then true
        // and neither result is posted.
        iabHelper.endAsyncOperation();
        // consumeAsync sets only one of the two listeners, so one task is posted.
        if (!iabHelper.disposed && purchaseResultHandler != null) {
            handler.post(new PurchaseDispatchTask(this, results));
        }
        if (!iabHelper.disposed && multiResultHandler != null) {
            handler.post(new ConsumeMultiDispatchTask(this, results));
        }
    }
}
