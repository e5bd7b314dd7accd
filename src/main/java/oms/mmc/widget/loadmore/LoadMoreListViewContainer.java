/*
 * Wraps its first child, which must be a ListView, feeding the list's scroll events to the base
 * class and adding footers to the list.
 */
package oms.mmc.widget.loadmore;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;

/**
 * 包裹一个 ListView 的加载更多容器
 */
public class LoadMoreListViewContainer extends LoadMoreContainerBase {

	private ListView listView;

	public LoadMoreListViewContainer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// The ListView is known only after inflation, so setLoadMoreView must be called after this
		// runs.
		listView = (ListView) getChildAt(0);
		listView.setOnScrollListener(new EndScrollListener(this));
	}

	@Override
	protected void addFooterView(View view) {
		listView.addFooterView(view, null, false);
	}

	/**
	 * 最后一项可见时通知容器
	 */
	static final class EndScrollListener implements AbsListView.OnScrollListener {
		final LoadMoreListViewContainer container;

		EndScrollListener(LoadMoreListViewContainer container) {
			this.container = container;
		}

		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// Fires on every scroll step once the end shows, such as first 5 plus 6 visible
			// reaching 11 total. The base loading flag stops repeats, and an empty list never
			// triggers.
			if (totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
				container.onReachEnd();
			}
		}
	}
}
