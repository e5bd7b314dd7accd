/*
 * Holds the activity it was built with and, on any click, calls that activity's onBackPressed; the
 * listener keeps no state of its own.
 */
package oms.mmc.pay;

import android.view.View;

/**
 * 标题栏左边按钮：与返回键相同，带着支付结果返回
 */
final class BackClickListener implements View.OnClickListener {
    final MMCPayActivity activity;

    BackClickListener(MMCPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        activity.onBackPressed();
    }
}
