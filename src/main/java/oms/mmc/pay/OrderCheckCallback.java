package oms.mmc.pay;

import android.app.ProgressDialog;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.error.HttpError;

import oms.mmc.pay.dialog.DialogHelper;

final class OrderCheckCallback extends HttpCallback {
    final MMCPayFragment fragment;
    final ProgressDialog dialog;
    private OrderManager.BaseData result;

    OrderCheckCallback(MMCPayFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onFinish() {
        DialogHelper.dismissProgress(dialog);
        // onSuccess or onError must have set the result before this runs, or it is null here.
        if (this.result.isSuccess()) {
            // Only a confirmed successful check reports the payment as done.
            fragment.onPaySuccess(this.fragment.intentParams.productid, this.fragment.intentParams.serverid, this.fragment.intentParams.serviceContent);
        }

    }

    @Override
    public final void onError(HttpError error) {
        this.result = OrderManager.emptyData();
    }

    @Override
    public final void onSuccess(Object result) {
        String response = (String) result;
        // A server answer clears the saved order even when that answer says the order is not paid.
        this.fragment.removeSavedOrder();
        this.result = OrderManager.parseBaseData(response);
    }
}
