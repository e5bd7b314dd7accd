/*
 * Refresher for SwipePullRefreshLayout that sends both manual and gesture refreshes to one
 * callback.
 */
package oms.mmc.android.fast.framwork.widget.pull;

public final class SwipePullRefresher extends BasePullRefresher<SwipePullRefreshLayout> {

    public SwipePullRefresher(SwipePullRefreshLayout pullView) {
        super(pullView);
    }

    @Override
    public final void setRefreshCallback(RefreshCallback callback) {
        // Stored for StartRefreshRunnable and also wrapped as the swipe listener, so both paths
        // reach it.
        refreshCallback = callback;
        pullView.setOnRefreshListener(new SwipeRefreshListener(this, callback));
    }
}
