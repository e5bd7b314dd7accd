/*
 * Pull toggle plus refresh start, stop and state, shared by refreshable views and their
 * refreshers.
 */
package oms.mmc.android.fast.framwork.widget.pull;

public interface PullRefreshView {

    void enablePull();

    void disablePull();

    boolean isPullEnabled();

    void startRefresh();

    void stopRefresh();

    boolean isRefreshing();
}
