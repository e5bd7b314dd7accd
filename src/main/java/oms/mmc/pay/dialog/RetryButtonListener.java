/*
 * Asks the dialog helper to dismiss its fail dialog when the retry button is clicked; the clicked
 * view is ignored.
 */
package oms.mmc.pay.dialog;

import android.view.View;

/**
 * 失败提示框的重试按钮：关闭提示框，回到支付方式的选择
 */
final class RetryButtonListener implements View.OnClickListener {
    final DialogHelper helper;

    RetryButtonListener(DialogHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View view) {
        helper.dismissFailDialog();
    }
}
