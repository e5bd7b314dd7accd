/*
 * Click listener for retry views that restarts loading through the helper's refresh, which also
 * starts a new load sequence.
 */
package oms.mmc.android.fast.framwork.util;

import android.view.View;

/**
 * 点击加载失败视图时重新加载列表
 */
final class RetryClickListener implements View.OnClickListener {

    final ListViewHelper helper;

    RetryClickListener(ListViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onClick(View v) {
        helper.refresh();
    }
}
