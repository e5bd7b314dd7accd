/*
 * Handles the end of a purchase flow for the payment helper. A failure is reported and passed to
 * onConsumeError with the purchase token when available. A success is routed by the purchased SKU.
 * A consumable SKU is consumed asynchronously, with the outcome going to consumeHandler. A plain
 * or other SKU goes straight to onPurchase. A SKU in none of the lists is both consumed and passed
 * to onPurchase. Nothing happens when the billing helper is null, the purchase is null, or its SKU
 * is empty.
 */
package oms.mmc.pay.gmpay;

import android.text.TextUtils;

final class PurchaseResultHandler implements IabHelper.PurchaseFinishedListener {
    final GMPayHelper payHelper;

    PurchaseResultHandler(GMPayHelper gMPayHelper) {
        this.payHelper = gMPayHelper;
    }

    @Override
    public final void onPurchaseFinished(GMPayErrorResult gMPayErrorResult, Purchase purchase) {
        StringBuilder stringBuilder = new StringBuilder("Purchase finished: ");
        stringBuilder.append(gMPayErrorResult);
        stringBuilder.append(", purchase: ");
        stringBuilder.append(purchase);
        GMPayHelper.logDebug();
        if (this.payHelper.helper != null) {
            if (gMPayErrorResult.isFailure()) {
                stringBuilder = new StringBuilder();
                stringBuilder.append("Error purchasing: ");
                stringBuilder.append(gMPayErrorResult);
                GMPayHelper.logDebug();
                // A failed purchase goes to both reportError and onConsumeError.
                this.payHelper.reportError(gMPayErrorResult);
                if (purchase != null) {
                    this.payHelper.onConsumeError(purchase.token, gMPayErrorResult);
                } else {
                    this.payHelper.onConsumeError(null, gMPayErrorResult);
                }
            } else if (purchase != null) {
                GMPayHelper.logDebug();
                String sku = purchase.sku;
                if (!TextUtils.isEmpty(sku)) {
                    int i;
                    // Consumables are checked first, so a SKU listed both as consumable and as
                    // plain is consumed rather than delivered directly.
                    if (this.payHelper.consumableSkus != null) {
                        for (i = 0; i < this.payHelper.consumableSkus.length; i++) {
                            if (sku.equals(this.payHelper.consumableSkus[i])) {
                                GMPayHelper.logDebug();
                                try {
                                    // Both outcomes return, so when the helper is busy the
                                    // purchase is neither consumed nor delivered by this call.
                                    this.payHelper.helper.consumeAsync(purchase, this.payHelper.consumeHandler);
                                    return;
                                } catch (IabHelper.IabAsyncInProgressException unused) {
                                    GMPayHelper.logError("Error consuming ... Another async operation in progress.");
                                    return;
                                }
                            }
                        }
                    }
                    if (this.payHelper.plainSkus != null) {
                        for (i = 0; i < this.payHelper.plainSkus.length; i++) {
                            if (sku.equals(this.payHelper.plainSkus[i])) {
                                GMPayHelper.logDebug();
                                this.payHelper.onPurchase(purchase);
                                return;
                            }
                        }
                    }
                    if (this.payHelper.otherSkus != null) {
                        for (i = 0; i < this.payHelper.otherSkus.length; i++) {
                            if (sku.equals(this.payHelper.otherSkus[i])) {
                                GMPayHelper.logDebug();
                                this.payHelper.onPurchase(purchase);
                                return;
                            }
                        }
                    }
                    // A SKU that is in no list reaches this point. onPurchase runs as soon as
                    // consumeAsync starts, without waiting for the consumption result, and is
                    // skipped if consumeAsync throws.
                    try {
                        this.payHelper.helper.consumeAsync(purchase, this.payHelper.consumeHandler);
                        this.payHelper.onPurchase(purchase);
                    } catch (IabHelper.IabAsyncInProgressException unused2) {
                        GMPayHelper.logError("Error consuming ... Another async operation in progress.");
                    }
                    // Logged at error level on both the started and the busy path.
                    GMPayHelper.logError("支付成功，已消耗!");
                    return;
                }
            }
        }
    }
}
