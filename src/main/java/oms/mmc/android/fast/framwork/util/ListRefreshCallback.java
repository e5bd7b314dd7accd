/*
 * Adapts PullRefresher's refresh event to ListViewHelper: each onRefresh call is forwarded to the
 * helper's refresh.
 */
package oms.mmc.android.fast.framwork.util;

import oms.mmc.android.fast.framwork.widget.pull.PullRefresher;

/**
 * 下拉刷新时重新加载列表
 */
final class ListRefreshCallback implements PullRefresher.RefreshCallback {

    final ListViewHelper helper;

    ListRefreshCallback(ListViewHelper helper) {
        this.helper = helper;
    }

    @Override
    public final void onRefresh() {
        helper.refresh();
    }
}
