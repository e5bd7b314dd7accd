/*
 * Registered on the inner adapter by HeaderFooterAdapter; it re-sends the inner adapter's change
 * notices from the wrapper, shifting ranges by the header count so positions match the wrapped
 * list.
 */
package oms.mmc.android.fast.framwork.widget.rv.adapter;

import android.support.v7.widget.RecyclerView;

final class HeaderDataObserver extends RecyclerView.AdapterDataObserver {

    final HeaderFooterAdapter headerAdapter;

    HeaderDataObserver(HeaderFooterAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        this.headerAdapter.notifyDataSetChanged();
    }

    @Override
    public final void onItemRangeInserted(int startPosition, int itemCount) {
        super.onItemRangeInserted(startPosition, itemCount);
        // Example: with 2 headers, an inner insert at position 0 is reported at wrapper position
        // 2.
        this.headerAdapter.notifyItemRangeInserted(this.headerAdapter.getHeaderCount() + startPosition, itemCount);
    }

    @Override
    public final void onItemRangeRemoved(int startPosition, int itemCount) {
        super.onItemRangeRemoved(startPosition, itemCount);
        // Same shift as inserts: with 1 header, removing inner items 3 to 4 notifies wrapper
        // positions 4 to 5.
        this.headerAdapter.notifyItemRangeRemoved(this.headerAdapter.getHeaderCount() + startPosition, itemCount);
    }
}
