/*
 * Posted by BasePullRefresher.stopRefresh; ends the view's refreshing state without calling any
 * callback.
 */
package oms.mmc.android.fast.framwork.widget.pull;

final class StopRefreshRunnable implements Runnable {

    final BasePullRefresher owner;

    StopRefreshRunnable(BasePullRefresher owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.pullView.stopRefresh();
    }
}
