/*
 * Footer view contract for lists. Each of the four show methods switches the footer to one state,
 * and attach connects it to a list together with a click action.
 */
package oms.mmc.android.fast.framwork.loadview.base;

import android.view.View;

import oms.mmc.helper.base.ScrollableAdapterView;

/**
 * 列表底部的加载更多视图，显示加载中、加载失败、无数据和没有更多四种状态
 */
public interface LoadMoreCallback {

    /**
     * @param isAdd 为true时把视图作为列表的footer加入
     */
    void attach(ScrollableAdapterView adapterView, View.OnClickListener afterAction, boolean isAdd);

    void showLoading();

    void showLoadFailed();

    void showLoadEmpty();

    void showNoMore();
}
