/*
 * Processes an inventory query result for the payment helper. On failure it reports the error and
 * signals completion. On success it walks three SKU groups in order. Owned plain SKUs go straight
 * to onPurchase. Owned consumable SKUs are gathered and consumed in one async batch, which an
 * optional consume condition gates. Owned other SKUs go to onPurchase unless an owned-purchase
 * listener is set. onInventoryComplete ends both branches, and nothing runs at all when the
 * helper's billing helper is null.
 */
package oms.mmc.pay.gmpay;

import java.util.ArrayList;
import java.util.List;

final class InventoryResultHandler implements IabHelper.QueryInventoryFinishedListener {
    final GMPayHelper payHelper;

    InventoryResultHandler(GMPayHelper gMPayHelper) {
        this.payHelper = gMPayHelper;
    }

    @Override
    public final void onQueryInventoryFinished(GMPayErrorResult gMPayErrorResult, Inventory inventory) {
        // Counter for the otherSkus loop, declared up front instead of in the loop header.
        int i = 0;
        GMPayHelper.logDebug();
        if (this.payHelper.helper != null) {
            if (gMPayErrorResult.isFailure()) {
                GMPayHelper.logError("Failed to query inventory: " + gMPayErrorResult);
                this.payHelper.reportError(gMPayErrorResult);
                this.payHelper.onInventoryComplete();
            } else {
                GMPayHelper.logDebug();
                // A null or empty SKU array skips its group entirely.
                if (this.payHelper.plainSkus != null && this.payHelper.plainSkus.length > 0) {
                    for (int j = 0; j < this.payHelper.plainSkus.length; j++) {
                        if (inventory.hasPurchase(this.payHelper.plainSkus[j])) {
                            Purchase purchase = inventory.getPurchase(this.payHelper.plainSkus[j]);
                            this.payHelper.onPurchase(purchase);
                        }
                    }
                }
                if (this.payHelper.consumableSkus != null && this.payHelper.consumableSkus.length > 0) {
                    List<Purchase> consumables = new ArrayList<>();
                    for (int j = 0; j < this.payHelper.consumableSkus.length; j++) {
                        // An "online_" SKU passes this test even when not owned, but getPurchase
                        // then returns null and the null check drops it, so only owned purchases
                        // enter the batch.
                        if (inventory.hasPurchase(this.payHelper.consumableSkus[j]) || this.payHelper.consumableSkus[j].startsWith("online_")) {
                            Purchase purchase = inventory.getPurchase(this.payHelper.consumableSkus[j]);
                            if (purchase != null) {
                                consumables.add(purchase);
                            }
                        }
                    }
                    if (!consumables.isEmpty()) {
                        // With a condition set, the batch is consumed only when shouldConsume
                        // returns true. With none, it is always consumed. Per-purchase outcomes
                        // arrive at consumeMultiHandler.
                        if (this.payHelper.consumeCondition != null) {
                            if (this.payHelper.consumeCondition.shouldConsume()) {
                                try {
                                    this.payHelper.helper.consumeAsync(consumables, this.payHelper.consumeMultiHandler);
                                } catch (IabHelper.IabAsyncInProgressException unused) {
                                    GMPayHelper.logError("Error consuming ... Another async operation in progress.");
                                }
                            }
                        } else {
                            try {
                                this.payHelper.helper.consumeAsync(consumables, this.payHelper.consumeMultiHandler);
                            } catch (IabHelper.IabAsyncInProgressException unused) {
                                GMPayHelper.logError("Error consuming ... Another async operation in progress.");
                            }
                        }
                    }
                }
                if (this.payHelper.otherSkus != null && this.payHelper.otherSkus.length > 0) {
                    for (; i < this.payHelper.otherSkus.length; i++) {
                        if (inventory.hasPurchase(this.payHelper.otherSkus[i])) {
                            Purchase purchase = inventory.getPurchase(this.payHelper.otherSkus[i]);
                            // When an owned-purchase listener is set, these purchases are not
                            // passed to onPurchase.
                            if (this.payHelper.ownedPurchaseListener != null) {
                                GMPayHelper.OwnedPurchaseListener listener = this.payHelper.ownedPurchaseListener;
                            } else {
                                this.payHelper.onPurchase(purchase);
                            }
                        }
                    }
                }
                // Runs as soon as consumeAsync has started, so consumption results can arrive
                // after completion is signalled.
                this.payHelper.onInventoryComplete();
            }
        }
    }
}
