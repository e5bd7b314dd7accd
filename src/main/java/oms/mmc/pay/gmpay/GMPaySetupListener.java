/*
 * Reacts to the end of billing setup. A failure is logged and shown to the user as the
 * cannot-connect message. On success, if the helper still exists, it registers a receiver for
 * purchase-update broadcasts on the helper's context. It then starts an asynchronous inventory
 * query, passing the helper's querySkuDetails.
 */
package oms.mmc.pay.gmpay;

import android.content.IntentFilter;

import oms.mmc.R;

public final class GMPaySetupListener implements IabHelper.OnSetupFinishedListener {
    final GMPayHelper payHelper;

    public GMPaySetupListener(GMPayHelper gMPayHelper) {
        this.payHelper = gMPayHelper;
    }

    @Override
    public final void onSetupFinished(GMPayErrorResult gMPayErrorResult) {
        GMPayHelper.logDebug();
        if (!gMPayErrorResult.isSuccess()) {
            GMPayHelper.logError("Problem setting up in-app billing: " + gMPayErrorResult);
            this.payHelper.showError(R.string.com_velviria_pay_cannot_connect);
        } else if (this.payHelper.helper != null) {
            // The receiver is kept on the payment helper's mBroadcastReceiver field and registered
            // for the PURCHASES_UPDATED action only.
            this.payHelper.mBroadcastReceiver = new IabBroadcastReceiver(this.payHelper);
            IntentFilter intentFilter = new IntentFilter("com.android.vending.billing.PURCHASES_UPDATED");
            this.payHelper.context.registerReceiver(this.payHelper.mBroadcastReceiver, intentFilter);
            GMPayHelper.logDebug();
            try {
                this.payHelper.helper.queryInventoryAsync(this.payHelper.querySkuDetails);
            } catch (IabHelper.IabAsyncInProgressException unused) {
                GMPayHelper.logError("Error querying inventory. Another async operation in progress.");
            }
        }
    }
}
