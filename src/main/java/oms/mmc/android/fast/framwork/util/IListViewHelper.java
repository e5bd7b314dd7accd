/*
 * Adds edge scrolling to ItemsHelper for lists of BaseItemData; scrollToEdge gives isReverse the
 * same meaning as its smooth counterpart.
 */
package oms.mmc.android.fast.framwork.util;

import oms.mmc.android.fast.framwork.widget.pull.PullRefreshLayout;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;

/**
 * 列表控制：加载数据和滚动到边缘
 */
public interface IListViewHelper<P extends PullRefreshLayout, V> extends ItemsHelper<BaseItemData> {

    /**
     * @param isReverse 为true时滚到列表末尾，否则回到顶部
     */
    void smoothScrollToEdge(boolean isReverse);

    void scrollToEdge(boolean isReverse);
}
