/*
 * Drives a pull-to-refresh list from an IDataSource. The constructor finds the list inside the
 * refresher's pull view, runs the subclass hook configListView and registers a refresh callback.
 * setListAdapter then installs the adapter, a full-screen load view and a load-more footer, and it
 * must run before refresh, because refresh and onLoadResult both use the controller and callback
 * it creates. refresh shows loading states and starts a new thread with a ListLoadTask. load calls
 * dataSource.refresh on its calling thread and posts the result or exception to the main looper,
 * where onLoadResult drops stale sequences, stops the refresh and chooses content, empty or error
 * states.
 */
package oms.mmc.android.fast.framwork.util;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.R;
import oms.mmc.android.fast.framwork.base.IDataSource;
import oms.mmc.android.fast.framwork.loadview.base.LoadMoreCallback;
import oms.mmc.android.fast.framwork.widget.adapter.ListDataAdapter;
import oms.mmc.android.fast.framwork.widget.pull.PullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.pull.PullRefresher;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseContract;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.factory.load.contract.LoadViewProvider;
import oms.mmc.factory.load.view.LoadViewFactory;
import oms.mmc.helper.ScrollDispatcher;
import oms.mmc.helper.recycler.RecyclerScrollPresenter;
import oms.mmc.helper.widget.ScrollableRecyclerView;

/**
 * 列表控制：在刷新控件中找到列表（id为base_list_view），在工作线程用数据源加载，
 * 回到主线程后更新适配器、加载视图和底部视图，并结束下拉刷新
 */
public abstract class ListViewHelper<P extends PullRefreshLayout, V extends ScrollableRecyclerView> implements IListViewHelper<P, V> {

    private final IDataSource<BaseItemData> dataSource;
    private final PullRefresher<P> refresher;
    private V listView;
    protected ScrollDispatcher scrollDispatcher;
    private LoadViewProvider.LoadViewController loadViewController;
    private LoadMoreCallback loadMoreCallback;
    /**
     * Bound to the main looper, so results posted from the loading thread always reach
     * onLoadResult on the UI thread.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private int loadSequence; // 最近一次加载的序号，只在主线程读写

    public ListViewHelper(IDataSource<BaseItemData> dataSource, BaseContract uiElements, PullRefresher<P> refresher) {
        this.dataSource = dataSource;
        this.refresher = refresher;
        // initListView must come first so that listView and scrollDispatcher exist before the
        // subclass hook runs. The refresh callback is registered only after both steps.
        initListView(uiElements);
        configListView();
        refresher.setRefreshCallback(new ListRefreshCallback(this));
    }

    /**
     * listView is private and only this method assigns it, so an override must call super or
     * getListView stays null.
     */
    protected void initListView(BaseContract uiElements) {
        listView = ((View) refresher.getPullView()).findViewById(R.id.base_list_view);
        scrollDispatcher = new ScrollDispatcher(new RecyclerScrollPresenter(listView));
    }

    protected abstract void configListView();

    public V getListView() {
        return listView;
    }

    /**
     * 设置适配器，并装上加载视图和底部的加载更多视图，失败时点击重试
     */
    public void setListAdapter(ListDataAdapter<BaseItemData> adapter) {
        listView.setListAdapter(adapter);
        adapter.setScrollDispatcher(scrollDispatcher);
        // A single retry listener serves both the full-screen error view and the footer, and
        // either one restarts loading through refresh.
        RetryClickListener retryListener = new RetryClickListener(this);
        loadViewController = new LoadViewFactory().createController();
        loadViewController.bind((View) refresher.getPullView(), retryListener);
        loadMoreCallback = new DefaultLoadMoreHelper();
        loadMoreCallback.attach(listView, retryListener, true);
    }

    private ListDataAdapter<BaseItemData> getAdapter() {
        return (ListDataAdapter<BaseItemData>) listView.getListAdapter();
    }

    @Override
    public void refresh() {
        // 列表还没有数据时用加载视图盖住列表
        if (getAdapter().isEmpty()) {
            loadViewController.showLoading();
        }
        loadMoreCallback.showLoading();
        // Pre-increment, so the task carries the new number. For example, two quick refreshes
        // start tasks 1 and 2, loadSequence ends at 2, and only result 2 passes the check in
        // onLoadResult.
        new Thread(new ListLoadTask(this, ++loadSequence)).start();
    }

    /**
     * 在工作线程调用
     */
    final void load(int sequence) {
        ArrayList<BaseItemData> result = null;
        Exception error = null;
        // Any Exception from the data source, runtime ones included, becomes the error and leaves
        // result null. Errors that are not Exceptions are not caught here.
        try {
            result = dataSource.refresh();
        } catch (Exception e) {
            error = e;
        }
        mainHandler.post(new ListLoadResultTask(this, sequence, result, error));
    }

    final void onLoadResult(int sequence, ArrayList<BaseItemData> result, Exception error) {
        // 刷新重叠时，较早的加载结果不覆盖较新的
        if (sequence != loadSequence) {
            return;
        }
        // Runs only for the current sequence, so a stale result never ends a refresh that a newer
        // load still owns.
        refresher.stopRefresh();
        ListDataAdapter<BaseItemData> adapter = getAdapter();
        if (error != null) {
            error.printStackTrace();
            // 已有数据时保留列表，只提示
            if (adapter.isEmpty()) {
                loadViewController.showError();
            } else {
                loadViewController.showErrorToast();
            }
            loadMoreCallback.showLoadFailed();
            return;
        }
        // 数据源可能返回null，当作没有数据
        adapter.setListData(result != null ? result : new ArrayList<BaseItemData>(), false, false);
        // setListData is not relied on to notify, so the whole list is redrawn explicitly before
        // the state views are chosen.
        adapter.notifyDataSetChanged();
        if (adapter.isEmpty()) {
            loadViewController.showEmpty();
            loadMoreCallback.showLoadEmpty();
        } else {
            loadViewController.showContent();
            // Each refresh replaces the whole list with one dataSource.refresh call, so a
            // non-empty result leaves the footer at no-more.
            loadMoreCallback.showNoMore();
        }
    }
}
