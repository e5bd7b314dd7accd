/*
 * Receives the outcome of consuming several purchases at once and routes each one back to the
 * payment helper. A successful consumption goes to onPurchase. A failure goes to onConsumeError,
 * with the purchase token when a purchase is present. The whole batch is ignored once the helper's
 * billing helper field is null.
 */
package oms.mmc.pay.gmpay;

import java.util.List;

final class ConsumeMultiResultHandler implements IabHelper.ConsumeMultiFinishedListener {
    final GMPayHelper payHelper;

    ConsumeMultiResultHandler(GMPayHelper gMPayHelper) {
        this.payHelper = gMPayHelper;
    }

    @Override
    public final void consumeMultiFinished(List<Purchase> purchases, List<GMPayErrorResult> results) {
        if (this.payHelper.helper != null) {
            GMPayHelper.logDebug();
            for (int i = 0; i < purchases.size(); i++) {
                Purchase purchase = purchases.get(i);
                // Results are matched to purchases by position, so a results list shorter than the
                // purchases list throws IndexOutOfBoundsException.
                GMPayErrorResult iabResult = results.get(i);
                new StringBuilder("Consumption finished. Purchase: ").append(purchase).append(", result: ").append(iabResult);
                GMPayHelper.logDebug();
                if (iabResult.isSuccess()) {
                    GMPayHelper.logDebug();
                    this.payHelper.onPurchase(purchase);
                } else {
                    StringBuilder stringBuilder = new StringBuilder();
                    stringBuilder.append("Error while consuming: ");
                    stringBuilder.append(iabResult);
                    GMPayHelper.logDebug();
                    if (purchase != null) {
                        this.payHelper.onConsumeError(purchase.token, iabResult);
                    } else {
                        this.payHelper.onConsumeError(null, iabResult);
                    }
                }
            }
            GMPayHelper.logDebug();
        }
    }
}
