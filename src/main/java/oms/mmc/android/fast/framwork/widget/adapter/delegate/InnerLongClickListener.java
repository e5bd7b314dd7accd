/*
 * Item long-click listener that forwards every long press to the pressed row's own template
 * through onItemLongClick, with the same view and position. This keeps per-row long-press behavior
 * inside BaseTemplate subclasses.
 */
package oms.mmc.android.fast.framwork.widget.adapter.delegate;

import android.view.View;

import oms.mmc.android.fast.framwork.widget.adapter.OnItemListeners;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;

/**
 * 把条目长按交给条目自己的模板
 */
public final class InnerLongClickListener implements OnItemListeners.OnItemLongClickListener {

    final ItemListenerHolder holder;

    public InnerLongClickListener(ItemListenerHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onItemLongClick(View view, BaseTemplate template, int position) {
        template.onItemLongClick(view, position);
    }
}
