/*
 * Shared long-click listener for MultiTypeAdapter item roots; it hands the view, its tagged
 * template and the template's position to each registered long-click listener.
 */
package oms.mmc.android.fast.framwork.widget.rv.adapter;

import android.view.View;

import oms.mmc.android.fast.framwork.R;
import oms.mmc.android.fast.framwork.widget.adapter.OnItemListeners;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;

final class ItemLongClickDispatcher implements View.OnLongClickListener {

    final MultiTypeAdapter adapter;

    ItemLongClickDispatcher(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final boolean onLongClick(View view) {
        if (this.adapter.listenerHolder.longClickListeners != null) {
            BaseTemplate itemTemplate =
                    (BaseTemplate) view.getTag(R.id.tag_tpl);
            for (OnItemListeners.OnItemLongClickListener item : this.adapter.listenerHolder.longClickListeners) {
                item.onItemLongClick(view, itemTemplate, itemTemplate.getPosition());
            }
        }
        // Always reports the long click as consumed, so no normal click follows, even when there
        // are no listeners.
        return true;
    }
}
