/*
 * Click listener that HeaderFooterAdapter attaches to each inner row when a click callback is set,
 * capturing the adapter, holder and wrapper position at bind time.
 */
package oms.mmc.android.fast.framwork.widget.rv.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class HeaderClickDispatcher implements View.OnClickListener {

    final HeaderFooterAdapter headerAdapter;
    final RecyclerView.ViewHolder holder;
    final int position;

    HeaderClickDispatcher(HeaderFooterAdapter headerAdapter, RecyclerView.ViewHolder holder, int position) {
        this.headerAdapter = headerAdapter;
        this.holder = holder;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        this.headerAdapter.getHeaderCount();
    }
}
