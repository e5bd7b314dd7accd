/*
 * Base list page that inflates a pull-to-refresh layout holding a list and wires a data source,
 * item templates and a refresh helper together. onFindView wraps the refresh layout in a
 * SwipePullRefresher. onLayoutAfter then asks the subclass for its data source, builds an
 * RvPullLoadHelper from it and creates a MultiTypeAdapter that maps view types to template
 * classes. It lets the subclass adjust things in onListReady and starts the first refresh. Getters
 * expose the refresher, list view and helper once the view exists.
 */
package oms.mmc.android.fast.framwork.base;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;

import oms.mmc.android.fast.framwork.R;
import oms.mmc.android.fast.framwork.util.RvPullLoadHelper;
import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.pull.PullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.pull.PullRefresher;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.pull.SwipePullRefresher;
import oms.mmc.android.fast.framwork.widget.rv.adapter.DataAdapter;
import oms.mmc.android.fast.framwork.widget.rv.adapter.MultiTypeAdapter;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.ListLayoutProvider;
import oms.mmc.helper.widget.ScrollableRecyclerView;

/**
 * 列表页基类：布局中的刷新控件id为base_list_refresh_layout，其中的列表id为base_list_view。
 * 数据源加载的条目按viewType交给onListTypeClassesReady中对应的模板类渲染，视图创建后开始第一次加载。
 */
public abstract class BaseFastRecyclerViewListFragment<P extends PullRefreshLayout, V extends ScrollableRecyclerView>
        extends BaseFastFragment implements ListLayoutProvider {

    private PullRefresher<P> mRefresher;
    private RvPullLoadHelper<P, V> mListHelper;

    public abstract IDataSource<BaseItemData> onListDataSourceReady();

    public abstract HashMap<Integer, Class> onListTypeClassesReady();

    /**
     * 列表装好、第一次加载之前调用
     */
    public void onListReady() {
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(R.layout.layout_base_list_fragment, container, false);
    }

    @Override
    public void onFindView(ViewFinder finder) {
        super.onFindView(finder);
        SwipePullRefreshLayout refreshLayout = finder.findView(R.id.base_list_refresh_layout);
        // The raw cast lets a SwipePullRefresher stand in for PullRefresher<P>; the generic type P
        // is not checked.
        mRefresher = (PullRefresher) new SwipePullRefresher(refreshLayout);
    }

    @Override
    public void onLayoutAfter() {
        super.onLayoutAfter();
        IDataSource<BaseItemData> dataSource = onListDataSourceReady();
        // mRefresher must already be set, which onCreateView ensures by calling onFindView before
        // onLayoutAfter.
        mListHelper = new RvPullLoadHelper<>(dataSource, this, mRefresher);
        MultiTypeAdapter adapter = new MultiTypeAdapter(getActivity(), dataSource, mListHelper.getListView(),
                onListTypeClassesReady(), this, mListHelper, -1);
        mListHelper.setListAdapter(new DataAdapter<>(adapter));
        onListReady();
        // Runs last, so the adapter and any onListReady setup are in place before data arrives.
        mListHelper.refresh();
    }

    @Override
    public RecyclerView.LayoutManager onGetListLayoutManager() {
        return new LinearLayoutManager(getActivity());
    }

    public PullRefresher<P> getPullRefreshLayoutWrapper() {
        return mRefresher;
    }

    public V getScrollableView() {
        // Only valid after onLayoutAfter has created mListHelper.
        return mListHelper.getListView();
    }

    public RvPullLoadHelper<P, V> getListHelper() {
        return mListHelper;
    }
}
