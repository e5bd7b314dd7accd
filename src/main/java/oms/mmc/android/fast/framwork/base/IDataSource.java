/*
 * Contract implemented by BaseListDataSource and handed to RvPullLoadHelper and MultiTypeAdapter
 * by the list fragment.
 */
package oms.mmc.android.fast.framwork.base;

import java.util.ArrayList;

/**
 * 列表数据源。getListData是列表显示的那份数据，refresh在工作线程调用，返回新加载的数据
 */
public interface IDataSource<T> {

    ArrayList<T> getListData();

    ArrayList<T> refresh() throws Exception;
}
