/*
 * ListRefreshCallback forwards pull refreshes to a helper's refresh method.
 */
package oms.mmc.android.fast.framwork.util;

/**
 * 列表加载控制，模板和页面通过它重新加载列表
 */
public interface ItemsHelper<T> {

    void refresh();
}
