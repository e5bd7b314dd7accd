/*
 * Receives loading start and finish calls from LoadMoreContainerBase to show paging state.
 */
package oms.mmc.widget.loadmore;

/**
 * 加载更多的状态显示
 */
public interface LoadMoreUIHandler {

	void onLoading(LoadMoreContainerBase container);

	void onLoadFinish(LoadMoreContainerBase container, boolean empty, boolean hasMore);
}
