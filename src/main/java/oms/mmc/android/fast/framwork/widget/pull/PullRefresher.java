/*
 * Controls a PullRefreshLayout: exposes it, holds one refresh callback and adds a permanent pull
 * switch.
 */
package oms.mmc.android.fast.framwork.widget.pull;

public interface PullRefresher<T extends PullRefreshLayout> extends PullRefreshView {

    T getPullView();

    void setRefreshCallback(RefreshCallback callback);

    boolean isPullAllowed();

    void disablePermanently();

    interface RefreshCallback {
        void onRefresh();
    }
}
