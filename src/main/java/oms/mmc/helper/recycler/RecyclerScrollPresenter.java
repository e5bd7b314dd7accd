/*
 * ScrollPresenter for ScrollableRecyclerView: each addScrollListener call attaches a
 * RecyclerScrollListener that shares this presenter's scrolled flag, and both scroll-to-top
 * methods move to adapter position 0.
 */
package oms.mmc.helper.recycler;

import android.support.v7.widget.RecyclerView;

import oms.mmc.helper.base.BaseScrollPresenter;
import oms.mmc.helper.base.ContextProvider;
import oms.mmc.helper.base.ScrollPresenter;
import oms.mmc.helper.widget.ScrollableRecyclerView;

public final class RecyclerScrollPresenter
        extends BaseScrollPresenter {
    // Set once the first scroll state change has been seen; scroll events are only forwarded after that.
    boolean scrolled = false;

    public RecyclerScrollPresenter(ScrollableRecyclerView paramScrollableRecyclerView) {
        super(paramScrollableRecyclerView);
    }

    /**
     * The view argument must be a ScrollableRecyclerView or the cast throws ClassCastException; a
     * null ScrollEvents registers a listener that forwards nothing.
     */
    @Override
    public final void addScrollListener(ScrollPresenter.ScrollEvents paramScrollEvents, ContextProvider paramContextProvider) {
        ((ScrollableRecyclerView) paramContextProvider).addOnScrollListener(new RecyclerScrollListener(this, paramScrollEvents));
    }

    @Override
    public final void scrollToTop() {
        // Cast because the raw base type stores the view as a ContextProvider; a null view makes
        // the call a no-op.
        RecyclerView localRecyclerView = (RecyclerView) this.view;
        if (localRecyclerView != null)
            localRecyclerView.scrollToPosition(0);
    }

    @Override
    public final void smoothScrollToTop() {
        RecyclerView localRecyclerView = (RecyclerView) this.view;
        if (localRecyclerView != null)
            localRecyclerView.smoothScrollToPosition(0);
    }
}
