/*
 * Called when the list end is reached with more pages and no pending load.
 */
package oms.mmc.widget.loadmore;

/**
 * 滚动到底部时加载下一页
 */
public interface LoadMoreListener {

	void onLoadMore();
}
