/*
 * Groups the two item listener interfaces. Both receive the touched view, that row's template and
 * its adapter position.
 */
package oms.mmc.android.fast.framwork.widget.adapter;

import android.view.View;

import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;

/**
 * 条目点击和长按监听
 */
public final class OnItemListeners {

    public interface OnItemClickListener {
        void onItemClick(View view, BaseTemplate template, int position);
    }

    public interface OnItemLongClickListener {
        void onItemLongClick(View view, BaseTemplate template, int position);
    }
}
