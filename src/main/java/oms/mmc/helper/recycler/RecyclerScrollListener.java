/*
 * Turns RecyclerView scroll callbacks into ScrollEvents, holding back per-pixel events until the
 * presenter's scrolled flag is set.
 */
package oms.mmc.helper.recycler;

import android.support.v7.widget.RecyclerView;

import oms.mmc.helper.base.ScrollPresenter;

final class RecyclerScrollListener
        extends RecyclerView.OnScrollListener {
    final RecyclerScrollPresenter presenter;
    final ScrollPresenter.ScrollEvents listener;

    RecyclerScrollListener(RecyclerScrollPresenter paramRecyclerScrollPresenter, ScrollPresenter.ScrollEvents paramScrollEvents) {
        this.presenter = paramRecyclerScrollPresenter;
        this.listener = paramScrollEvents;
    }

    @Override
    public final void onScrollStateChanged(RecyclerView paramRecyclerView, int paramInt) {
        super.onScrollStateChanged(paramRecyclerView, paramInt);
        // Any state change sets the flag, and nothing here clears it.
        this.presenter.scrolled = true;
        // Bottom fires only once scrolling settles to idle with no room left to move down.
        if ((this.listener != null) && (paramInt == RecyclerView.SCROLL_STATE_IDLE) && (!paramRecyclerView.canScrollVertically(1)))
            this.listener.onScrollToBottom();
    }

    @Override
    public final void onScrolled(RecyclerView paramRecyclerView, int paramInt1, int paramInt2) {
        super.onScrolled(paramRecyclerView, paramInt1, paramInt2);
        if ((this.listener != null) && (this.presenter.scrolled)) {
            // Top is checked first, so a scroll that reaches the top fires onScrollToTop and then
            // onScrollUp; a dy of 0 fires neither direction.
            if (!paramRecyclerView.canScrollVertically(-1))
                this.listener.onScrollToTop();
            if (paramInt2 < 0)
                this.listener.onScrollUp();
            if (paramInt2 > 0)
                this.listener.onScrollDown();
        }
    }
}
