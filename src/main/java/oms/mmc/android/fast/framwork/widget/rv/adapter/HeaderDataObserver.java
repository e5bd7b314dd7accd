package oms.mmc.android.fast.framwork.widget.rv.adapter;

import android.support.v7.widget.RecyclerView;

/**
 * Relays inner adapter changes to the wrapper, shifting positions past the headers.
 */
final class HeaderDataObserver extends RecyclerView.AdapterDataObserver {

    final HeaderFooterAdapter headerAdapter;

    HeaderDataObserver(HeaderFooterAdapter headerAdapter) {
        this.headerAdapter = headerAdapter;
    }

    @Override
    public final void onChanged() {
        super.onChanged();
        this.headerAdapter.d.a();
    }

    @Override
    public final void a(int startPosition, int itemCount) {
        super.a(startPosition, itemCount);
        // Example: with 2 headers, an inner change at position 0 is reported at wrapper position
        // 2.
        this.headerAdapter.a(this.headerAdapter.getHeaderCount() + startPosition, itemCount);
    }

    @Override
    public final void b(int startPosition, int itemCount) {
        super.b(startPosition, itemCount);
        this.headerAdapter.b(this.headerAdapter.getHeaderCount() + startPosition, itemCount);
    }
}
