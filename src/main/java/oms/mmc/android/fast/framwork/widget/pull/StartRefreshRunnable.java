/*
 * Posted by BasePullRefresher.startRefresh; shows the view's refreshing state, then calls the
 * owner's callback, if one is set, as a manual refresh.
 */
package oms.mmc.android.fast.framwork.widget.pull;

final class StartRefreshRunnable implements Runnable {

    final BasePullRefresher owner;

    StartRefreshRunnable(BasePullRefresher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.pullView.startRefresh();
        if (owner.refreshCallback != null) {
            owner.refreshCallback.onRefresh();
        }
    }
}
