/*
 * Contract for telling sticky-header code which rows stick, either by position or by view type. It
 * also offers a nested callback for binding and unbinding the header view.
 */
package oms.mmc.android.fast.framwork.widget.rv.sticky;

import android.view.View;

/**
 * 能判断哪些条目吸顶的适配器
 */
public interface StickyAdapter {

    boolean isStickyItem(int position);

    boolean isStickyType(int viewType);

    /**
     * 吸顶头部视图的绑定与解绑
     */
    interface HeaderViewCallback {

        void onBindHeaderView(View headerView);

        void onUnbindHeaderView(View headerView);
    }
}
