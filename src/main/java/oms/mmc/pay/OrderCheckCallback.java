/*
 * Handles the HTTP check of a saved order for the fragment. onSuccess clears the fragment's saved
 * order and parses the response. onError stores empty data. onFinish dismisses the progress dialog
 * and, when the stored data reports success, calls the fragment's onPaySuccess with the product,
 * server and service content from its intent parameters.
 */
package oms.mmc.pay;

import android.app.ProgressDialog;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;

import oms.mmc.pay.dialog.DialogHelper;

final class OrderCheckCallback extends HttpCallback {
    final MMCPayFragment fragment;
    final ProgressDialog dialog;
    /**
     * Set by onSuccess or onError and read in onFinish, so one of the two must run first.
     */
    private OrderManager.BaseData token;

    OrderCheckCallback(MMCPayFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        DialogHelper helper = this.fragment.payDialogs;
        DialogHelper.dismissProgress(dialog);
        if (token.isSuccess()) {
            fragment.onPaySuccess(this.fragment.intentParams.productid, this.fragment.intentParams.serverid, this.fragment.intentParams.serviceContent);
        }

    }

    @Override
    public final void onError(HttpError error) {
        this.token = OrderManager.emptyData();
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        this.fragment.removeSavedOrder();
        this.token = OrderManager.parseBaseData(response);
    }
}
