/*
 * Retry callback for a dialog: when the user retries, the fragment requests its order information
 * again.
 */
package oms.mmc.pay;

import oms.mmc.pay.dialog.DialogHelper;

final class FragmentLoginCallback implements DialogHelper.RetryCallback {
    final MMCPayFragment fragment;

    FragmentLoginCallback(MMCPayFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onRetry() {
        this.fragment.requestOrderInfo();
    }
}
