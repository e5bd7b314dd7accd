/*
 * Shared click listener for MultiTypeAdapter item roots that calls every registered item click
 * listener with the clicked view, its template and the template's position.
 */
package oms.mmc.android.fast.framwork.widget.rv.adapter;

import android.view.View;

import java.util.Iterator;

import oms.mmc.android.fast.framwork.R;
import oms.mmc.android.fast.framwork.widget.adapter.OnItemListeners;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;

final class ItemClickDispatcher implements View.OnClickListener {

    final MultiTypeAdapter adapter;

    ItemClickDispatcher(MultiTypeAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onClick(View view) {
        if (this.adapter.listenerHolder.clickListeners != null) {
            Iterator iterator = this.adapter.listenerHolder.clickListeners.iterator();
            while (iterator.hasNext()) {
                OnItemListeners.OnItemClickListener next =
                        (OnItemListeners.OnItemClickListener) iterator.next();
                BaseTemplate itemTemplate =
                        (BaseTemplate) view.getTag(R.id.tag_tpl);
                next.onItemClick(view, itemTemplate, itemTemplate.getPosition());
            }
        }
    }
}
