/*
 * Background job that queries owned purchases and posts the outcome, through ResultDispatchTask,
 * to the thread of the given Handler. It is built without SKU detail lookups or extra SKU lists.
 * It ends the helper's async operation before any dispatch.
 */
package oms.mmc.pay.gmpay;

import android.os.Handler;

import java.util.List;

final class InventoryRefreshTask implements Runnable {
    final IabHelper iabHelper;
    final boolean querySkuDetails;
    final List itemSkus;
    final List subsSkus;
    final IabHelper.QueryInventoryFinishedListener listener;
    final Handler handler;

    InventoryRefreshTask(IabHelper iabHelper, IabHelper.QueryInventoryFinishedListener listener, Handler handler) {
        this.iabHelper = iabHelper;
        this.querySkuDetails = false;
        this.itemSkus = null;
        this.subsSkus = null;
        this.listener = listener;
        this.handler = handler;
    }

    @Override
    public final void run() {
        Inventory inventory = null;
        // The result starts as success, and an IabException replaces it with the exception's
        // result, leaving inventory null.
        GMPayErrorResult result = new GMPayErrorResult(0, "Inventory refresh successful.");
        try {
            inventory = this.iabHelper.queryInventory(this.querySkuDetails, this.itemSkus, this.subsSkus);
        } catch (IabException e) {
            result = e.getResult();
        }
        // Runs on both the success and failure paths, before the listener is posted.
        this.iabHelper.endAsyncOperation();
        // The result is dropped when the helper was disposed meanwhile or no listener was given.
        if (!this.iabHelper.disposed && this.listener != null) {
            this.handler.post(new ResultDispatchTask(this, result, inventory));
        }
    }
}
