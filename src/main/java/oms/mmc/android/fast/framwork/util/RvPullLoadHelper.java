/*
 * Adapts ListViewHelper to a ScrollableRecyclerView. After the base list setup, it installs the
 * layout manager that the UI contract supplies. It also scrolls the list to its top or bottom edge
 * and sets measuring and prefetch options on the layout manager.
 */
package oms.mmc.android.fast.framwork.util;

import android.support.v7.widget.RecyclerView;

import oms.mmc.android.fast.framwork.base.IDataSource;
import oms.mmc.android.fast.framwork.widget.pull.PullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.pull.PullRefresher;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseContract;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.ListLayoutProvider;
import oms.mmc.helper.widget.ScrollableRecyclerView;

public final class RvPullLoadHelper<P extends PullRefreshLayout, V extends ScrollableRecyclerView> extends ListViewHelper<P, V>
        implements IListViewHelper<P, V> {

    public RvPullLoadHelper(IDataSource<BaseItemData> dataSource, BaseContract uiElements,
                            PullRefresher<P> refresher) {
        super(dataSource, uiElements, refresher);
    }

    @Override
    protected final void initListView(BaseContract uiElements) {
        super.initListView(uiElements);
        // uiElements must also implement ListLayoutProvider, or this cast throws.
        RecyclerView.LayoutManager layoutManager = ((ListLayoutProvider) uiElements).onGetListLayoutManager();
        getListView().setLayoutManager(layoutManager);
    }

    @Override
    public final void smoothScrollToEdge(boolean isFirstLoad) {
        // When isFirstLoad is false, the list goes to the top through the presenter. When it is
        // true, the list goes to a position equal to the item count, which is one past the last
        // index: 20 items gives 20.
        if (!isFirstLoad) {
            scrollDispatcher.presenter.smoothScrollToTop();
        } else {
            getListView().smoothScrollToPosition(getListView().getAdapter().getItemCount());
        }

    }

    @Override
    public final void scrollToEdge(boolean isFirstLoad) {
        if (!isFirstLoad) {
            scrollDispatcher.presenter.scrollToTop();
        } else {
            getListView().scrollToPosition(getListView().getAdapter().getItemCount());
        }
    }

    @Override
    protected final void configListView() {
        ScrollableRecyclerView recyclerView = getListView();
        // Any Throwable from disabling prefetch is swallowed, so the rest of the configuration
        // still runs.
        try {
            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
            // Turn off item prefetching and let the recycler resize its view cache
            layoutManager.setItemPrefetchEnabled(false);
        } catch (Throwable ignored) {
        }
        // Auto-measure lets the layout manager measure wrap-content sizes. Fixed size tells the
        // RecyclerView that adapter content changes do not change its own size.
        recyclerView.getLayoutManager().setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
    }
}
