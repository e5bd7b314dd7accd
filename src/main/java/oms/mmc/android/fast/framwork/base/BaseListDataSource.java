/*
 * Base data source that keeps the list shown on screen and leaves page loading to subclasses.
 * refresh asks load for page 1 with isRefresh true and returns the new page without touching
 * listData.
 */
package oms.mmc.android.fast.framwork.base;

import android.app.Activity;

import java.util.ArrayList;

/**
 * 数据源基类，子类在load中加载一页数据（在工作线程调用，可做同步网络请求）
 */
public abstract class BaseListDataSource<T> implements IDataSource<T> {

    protected Activity activity;
    private final ArrayList<T> listData = new ArrayList<>();

    public BaseListDataSource(Activity activity) {
        this.activity = activity;
    }

    protected abstract ArrayList<T> load(int page, boolean isRefresh) throws Exception;

    @Override
    public ArrayList<T> getListData() {
        return listData;
    }

    @Override
    public ArrayList<T> refresh() throws Exception {
        // 刷新总是从第一页加载
        return load(1, true);
    }
}
