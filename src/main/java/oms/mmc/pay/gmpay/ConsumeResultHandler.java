/*
 * Single-purchase counterpart of the batch consume handler. After one purchase is consumed,
 * success hands it to the payment helper's onPurchase. Failure reports the error with the purchase
 * token, or with null when no purchase came back. Nothing is delivered once the helper's billing
 * helper is null.
 */
package oms.mmc.pay.gmpay;

final class ConsumeResultHandler implements IabHelper.ConsumeFinishedListener {
    final GMPayHelper payHelper;

    ConsumeResultHandler(GMPayHelper gMPayHelper) {
        this.payHelper = gMPayHelper;
    }

    @Override
    public final void onConsumeFinished(Purchase purchase, GMPayErrorResult gMPayErrorResult) {
        StringBuilder stringBuilder = new StringBuilder("Consumption finished. Purchase: ");
        stringBuilder.append(purchase);
        stringBuilder.append(", result: ");
        stringBuilder.append(gMPayErrorResult);
        GMPayHelper.logDebug();
        // The log text is built before this check, but a torn-down helper still receives no
        // callbacks.
        if (this.payHelper.helper != null) {
            if (gMPayErrorResult.isSuccess()) {
                GMPayHelper.logDebug();
                this.payHelper.onPurchase(purchase);
            } else {
                stringBuilder = new StringBuilder();
                stringBuilder.append("Error while consuming: ");
                stringBuilder.append(gMPayErrorResult);
                GMPayHelper.logDebug();
                if (purchase != null) {
                    this.payHelper.onConsumeError(purchase.token, gMPayErrorResult);
                } else {
                    this.payHelper.onConsumeError(null, gMPayErrorResult);
                }
            }
            GMPayHelper.logDebug();
        }
    }
}
