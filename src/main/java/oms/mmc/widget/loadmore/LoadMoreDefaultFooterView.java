/*
 * Centred text footer: shows the loading text while a page loads, hides when more pages remain,
 * and otherwise shows the no-more text. The empty flag is ignored.
 */
package oms.mmc.widget.loadmore;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import oms.mmc.R;

/**
 * 列表底部的加载状态：加载中、没有更多
 */
public class LoadMoreDefaultFooterView extends TextView implements LoadMoreUIHandler {

	public LoadMoreDefaultFooterView(Context context) {
		super(context);
		setGravity(Gravity.CENTER);
		// 12dp in pixels, such as 24 px at density 2.
		int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
		setPadding(0, padding, 0, padding);
	}

	@Override
	public void onLoading(LoadMoreContainerBase container) {
		setVisibility(View.VISIBLE);
		setText(R.string.oms_mmc_load_more_loading);
	}

	@Override
	public void onLoadFinish(LoadMoreContainerBase container, boolean empty, boolean hasMore) {
		if (hasMore) {
			setVisibility(View.GONE);
		} else {
			setVisibility(View.VISIBLE);
			setText(R.string.oms_mmc_load_more_no_more);
		}
	}
}
