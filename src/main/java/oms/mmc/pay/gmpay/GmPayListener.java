/*
 * Adds Google Play setup-finished and purchase-success callbacks to PayResultCallback.
 */
package oms.mmc.pay.gmpay;

import oms.mmc.pay.PayResultCallback;

public interface GmPayListener extends PayResultCallback {
    void onGmSetupFinished();
    void onGmPaySuccess(String orderId, int status, String jsonContent, String signature);
}
