/*
 * Marks views a refresher may drive; it adds nothing to PullRefreshView.
 */
package oms.mmc.android.fast.framwork.widget.pull;

public interface PullRefreshLayout extends PullRefreshView {
}
