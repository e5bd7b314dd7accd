/*
 * Holds list paging state. A subclass calls onReachEnd at the list end, which may request a page
 * from the LoadMoreListener, and the caller answers with loadMoreFinish, which clears loading and
 * updates the UI handler. While loading is set, further end reaches are ignored.
 */
package oms.mmc.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import oms.mmc.widget.refresh.PtrClassicFrameLayout;

/**
 * 加载更多的容器：列表滚动到底部且还有下一页时，通知 LoadMoreListener 加载，底部显示加载状态
 */
public abstract class LoadMoreContainerBase extends LinearLayout {

	private View footerView;
	private LoadMoreUIHandler uiHandler;
	private LoadMoreListener loadMoreHandler;
	/**
	 * Starts false, so nothing loads until setHasMore(true) or a loadMoreFinish that reports more
	 * pages.
	 */
	private boolean hasMore = false;
	private boolean loading = false;
	private boolean showLoadingForFirstPage = false;
	private boolean firstPageLoaded = false;

	public LoadMoreContainerBase(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * 把底部 View 加到列表的末尾
	 */
	protected abstract void addFooterView(View view);

	public void setLoadMoreView(View view) {
		footerView = view;
		addFooterView(view);
	}

	public void setLoadMoreUIHandler(LoadMoreUIHandler handler) {
		uiHandler = handler;
	}

	public void setLoadMoreHandler(LoadMoreListener handler) {
		loadMoreHandler = handler;
	}

	public void setShowLoadingForFirstPage(boolean show) {
		showLoadingForFirstPage = show;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	/**
	 * 一页加载结束
	 *
	 * @param emptyResult 这一页没有数据
	 * @param hasMore 还有下一页
	 */
	public void loadMoreFinish(boolean emptyResult, boolean hasMore) {
		loading = false;
		firstPageLoaded = true;
		this.hasMore = hasMore;
		if (uiHandler != null) {
			uiHandler.onLoadFinish(this, emptyResult, hasMore);
		}
	}

	/**
	 * 列表已滚动到底部；下拉刷新的第一页未到时不加载下一页
	 */
	protected void onReachEnd() {
		// && binds tighter than ||, so the refresh check applies only when the direct parent is a
		// PtrClassicFrameLayout.
		if (loading || !hasMore || loadMoreHandler == null
				|| getParent() instanceof PtrClassicFrameLayout && ((PtrClassicFrameLayout) getParent()).isRefreshing()) {
			return;
		}
		loading = true;
		// The loading UI shows only after a page has finished, or from the start when
		// setShowLoadingForFirstPage(true) was called.
		if (uiHandler != null && footerView != null && (showLoadingForFirstPage || firstPageLoaded)) {
			uiHandler.onLoading(this);
		}
		loadMoreHandler.onLoadMore();
	}
}
