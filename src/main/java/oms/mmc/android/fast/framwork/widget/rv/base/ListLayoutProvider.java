package oms.mmc.android.fast.framwork.widget.rv.base;

import android.support.v7.widget.RecyclerView;

/**
 * 可自定义列表布局
 */
public interface ListLayoutProvider extends BaseContract {
    /**
     * 获取列表布局
     *
     * @return 列表布局
     */
    RecyclerView.LayoutManager onGetListLayoutManager();
}
