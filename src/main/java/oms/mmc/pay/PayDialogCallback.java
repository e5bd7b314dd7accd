/*
 * Receives the product-info result for the fragment's payment screen. Both outcomes are ignored
 * once the fragment's activity is invalid, and otherwise first dismiss the progress dialog. On
 * success the order info is shown.
 */
package oms.mmc.pay;

import android.app.ProgressDialog;
import android.text.TextUtils;
import android.widget.Toast;

import oms.mmc.R;
import oms.mmc.pay.product.PayApi;
import oms.mmc.pay.dialog.DialogHelper;
import oms.mmc.util.AppUtils;

final class PayDialogCallback implements PayApi.ResultListener {
    final MMCPayFragment fragment;
    final ProgressDialog dialog;

    PayDialogCallback(MMCPayFragment fragment, ProgressDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onFailure() {
        if (!AppUtils.isContextInvalid(this.fragment.getActivity())) {
            DialogHelper.dismissProgress(this.dialog);
            // On failure a retry dialog appears when the online order parameters are valid or a
            // prize is enabled with a non-empty prize id; otherwise only a short toast is shown.
            boolean hasPrize = this.fragment.intentParams.enablePrize && !TextUtils.isEmpty(this.fragment.intentParams.prizeid);
            if (PayIntentParams.isOnLineOrderValid(this.fragment.intentParams) || hasPrize) {
                MMCPayFragment.showRetryDialog(this.fragment);
            } else {
                Toast.makeText(this.fragment.getActivity(), R.string.com_velviria_pay_retry_message, Toast.LENGTH_SHORT).show();
            }
        }

    }

    @Override
    public final void onSuccess(PayApi.ProductInfo productInfo) {
        if (!AppUtils.isContextInvalid(this.fragment.getActivity())) {
            DialogHelper.dismissProgress(this.dialog);
            MMCPayFragment.showOrderInfo(this.fragment, productInfo);
        }
    }
}
