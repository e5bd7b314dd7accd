/*
 * Puts a list adapter inside the header and footer wrapper and passes every list call through to
 * it, so callers see one adapter with both row handling and data operations. The wrapped object
 * has to be both a RecyclerView.Adapter and a ListDataAdapter, since each role casts it to the
 * other type.
 */
package oms.mmc.android.fast.framwork.widget.rv.adapter;

import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.widget.adapter.ListDataAdapter;
import oms.mmc.android.fast.framwork.widget.adapter.OnItemListeners;
import oms.mmc.android.fast.framwork.widget.adapter.listener.StickyListener;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.helper.ScrollDispatcher;

public final class DataAdapter<T extends BaseItemData> extends HeaderFooterAdapter implements ListDataAdapter<T> {

    private ListDataAdapter<T> delegate;

    public DataAdapter(ListDataAdapter<T> adapter) {
        // The super constructor already calls the overridden setInnerAdapter, which sets delegate;
        // the assignment after it repeats that.
        super((RecyclerView.Adapter) adapter);
        this.delegate = adapter;
    }

    @Override
    public final void setInnerAdapter(RecyclerView.Adapter adapter) {
        super.setInnerAdapter(adapter);
        // Throws ClassCastException when the new adapter is not a ListDataAdapter.
        this.delegate = (ListDataAdapter<T>) adapter;
    }

    @Override
    public final void setListData(ArrayList<T> list, boolean auto, boolean pro) {
        this.delegate.setListData(list, auto, pro);
    }

    @Override
    public final void addOnItemClickListener(OnItemListeners.OnItemClickListener listener) {
        this.delegate.addOnItemClickListener(listener);
    }

    @Override
    public final void addOnItemLongClickListener(OnItemListeners.OnItemLongClickListener listener) {
        this.delegate.addOnItemLongClickListener(listener);
    }

    @Override
    public final void setStickyListener(StickyListener listener) {
        this.delegate.setStickyListener(listener);
    }

    @Override
    public final void setScrollDispatcher(ScrollDispatcher v) {
        this.delegate.setScrollDispatcher(v);
    }

    @Override
    public final void addListData(ArrayList<T> list, boolean auto, boolean pro) {
        this.delegate.addListData(list, auto, pro);
    }

    @Override
    public final boolean isEmpty() {
        // Counts only data rows, not headers or footers; since HeaderFooterAdapter calls isEmpty
        // virtually, its sticky and header-view checks use this data-only result.
        return this.delegate.isEmpty();
    }

    @Override
    public final int getCount() {
        return this.delegate.getCount();
    }
}
