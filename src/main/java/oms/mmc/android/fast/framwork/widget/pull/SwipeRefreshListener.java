/*
 * Bridges the widget's pull gesture to a refresher callback.
 */
package oms.mmc.android.fast.framwork.widget.pull;

import android.support.v4.widget.SwipeRefreshLayout;

final class SwipeRefreshListener implements SwipeRefreshLayout.OnRefreshListener {

    final SwipePullRefresher owner;
    final PullRefresher.RefreshCallback callback;

    SwipeRefreshListener(SwipePullRefresher owner, PullRefresher.RefreshCallback callback) {
        this.owner = owner;
        this.callback = callback;
    }

    @Override
    public final void onRefresh() {
        // Called with no null check, so the callback given to setRefreshCallback must not be null
        // once a pull gesture can occur.
        callback.onRefresh();
    }
}
