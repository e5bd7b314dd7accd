/*
 * Holds the single view type that sticks to the top. With the default -1, a type matches only
 * after stickyViewType is set.
 */
package oms.mmc.android.fast.framwork.widget.adapter.config;

/**
 * 吸顶配置，stickyViewType为-1表示没有吸顶条目
 */
public final class StickyConfig {

    public int stickyViewType = -1;

    public boolean isSticky(int viewType) {
        return viewType == stickyViewType;
    }
}
