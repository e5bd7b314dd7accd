/*
 * Item click listener that forwards every click to the clicked row's own template through
 * onItemClick, with the same view and position. This lets per-row click behavior live in
 * BaseTemplate subclasses.
 */
package oms.mmc.android.fast.framwork.widget.adapter.delegate;

import android.view.View;

import oms.mmc.android.fast.framwork.widget.adapter.OnItemListeners;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;

/**
 * 把条目点击交给条目自己的模板
 */
public final class InnerClickListener implements OnItemListeners.OnItemClickListener {

    final ItemListenerHolder holder;

    public InnerClickListener(ItemListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemClick(View view, BaseTemplate template, int position) {
        template.onItemClick(view, position);
    }
}
