/*
 * Long-click listener HeaderFooterAdapter sets on inner rows; it returns whatever the adapter's
 * long-click callback returns, reading that callback when the click happens rather than when the
 * row was bound.
 */
package oms.mmc.android.fast.framwork.widget.rv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HeaderLongClickDispatcher implements View.OnLongClickListener {

    final HeaderFooterAdapter headerAdapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    HeaderLongClickDispatcher(HeaderFooterAdapter headerAdapter, RecyclerView.ViewHolder holder, int position) {
        this.headerAdapter = headerAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final boolean onLongClick(View view) {
        HeaderFooterAdapter.HeaderLongClickCallback callback = this.headerAdapter.longClickCallback;
        this.headerAdapter.getHeaderCount();
        return callback.onLongClick();
    }
}
