/*
 * Builds a load-more footer and switches it between loading, failed, empty and no-more states.
 * attach inflates the subclass's content into a FrameLayout container. It can also add that
 * container as a footer, either to a ScrollableRecyclerView's DataAdapter or to a ListView, and
 * then shows the loading state. Each show method puts the content view back into the container and
 * asks a subclass hook for an AfterAction. That action collapses the container to zero height,
 * restores it to wrap-content, or leaves it alone. attach must run before any show method, because
 * those methods use the container and content view it sets.
 */
package oms.mmc.android.fast.framwork.util;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import oms.mmc.android.fast.framwork.loadview.base.LoadMoreCallback;
import oms.mmc.android.fast.framwork.widget.rv.adapter.DataAdapter;
import oms.mmc.helper.adapter.ListScrollAdapter;
import oms.mmc.helper.base.ContextProvider;
import oms.mmc.helper.base.ScrollNotifyingView;
import oms.mmc.helper.base.ScrollableAdapterView;
import oms.mmc.helper.widget.ScrollableRecyclerView;

public abstract class AbsLoadMoreHelper implements LoadMoreCallback {
    /**
     * Set by attach to the listener it receives; package-private, so code in this package can
     * reach it.
     */
    View.OnClickListener applyAfterAction;
    private LayoutInflater inflater;
    private View contentView;
    private ViewGroup container;
    private ContextProvider host;

    public AbsLoadMoreHelper() {
    }

    protected abstract View createContentView(LayoutInflater inflater, ContextProvider host);

    protected abstract void bindContentView(View contentView);

    @Override
    public final void attach(ScrollableAdapterView adapterView, final View.OnClickListener afterAction, boolean isAdd) {
        inflater = LayoutInflater.from(adapterView.getContext());
        host = adapterView;
        applyAfterAction = afterAction;
        container = new FrameLayout(adapterView.getContext());
        // Gives the container the layout params type its parent list uses, full width and
        // wrap-content height; any other view type leaves it without params.
        if (adapterView instanceof ScrollableRecyclerView) {
            container.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        } else if (adapterView instanceof ScrollNotifyingView) {
            container.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }

        contentView = createContentView(inflater, adapterView);
        container.addView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The subclass binds against the container, not the inflated view, and every state hook
        // below also receives the container.
        bindContentView(container);

        // When isAdd is false the container is built but not put into the list, so the caller must
        // place it.
        if (isAdd) {
            ListScrollAdapter baseAdapter = adapterView.getListAdapter();
            if (adapterView instanceof ScrollableRecyclerView) {
                // The list adapter of a ScrollableRecyclerView is taken to be a DataAdapter; any
                // other adapter type fails this cast.
                DataAdapter dataAdapter = (DataAdapter) baseAdapter;
                containerFooter(container, dataAdapter);
            } else if (adapterView instanceof ScrollNotifyingView) {
                ListView listView = (ListView) adapterView;
                listView.addFooterView(container);
            }
        }

        // A freshly attached footer always starts in the loading state.
        showLoading();
    }

    /**
     * Appends the container as the last footer, removing an earlier entry first so it appears
     * once. For example, footers [A, C] with container C become [A], then [A, C], and the adapter
     * is notified after each change. A null container changes nothing.
     */
    private void containerFooter(ViewGroup container, DataAdapter footerAdapter) {
        if (container != null) {
            if (footerAdapter.footers.contains(container)) {
                if (footerAdapter.footers.contains(container)) {
                    footerAdapter.footers.remove(container);
                    footerAdapter.notifyDataSetChanged();
                }
            }

            footerAdapter.footers.add(container);
            footerAdapter.notifyDataSetChanged();
        }

    }

    protected abstract AfterAction onLoadingState(View contentView);

    /**
     * COMPRESS_HEIGHT hides the footer by giving it zero height while it stays in the list.
     * NO_ACTION keeps whatever height the last action left.
     */
    private void applyAction(AfterAction afterAction) {
        if (afterAction == AfterAction.COMPRESS_HEIGHT) {
            container.getLayoutParams().height = 0;
            container.requestLayout();
        } else if (afterAction == AfterAction.RESTORE_HEIGHT) {
            // WRAP_CONTENT is the height the container was created with.
            container.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            container.requestLayout();
        }
    }

    /**
     * Clearing the container first means it holds only the given view; a null view leaves the
     * container as it was.
     */
    private void showView(View view) {
        if (view != null) {
            container.removeAllViews();
            container.addView(view, new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    public final void showLoading() {
        showView(contentView);
        applyAction(onLoadingState(container));
    }

    protected abstract AfterAction onLoadFailedState(View contentView);

    @Override
    public final void showLoadFailed() {
        showView(contentView);
        applyAction(onLoadFailedState(container));
    }

    protected abstract AfterAction onLoadEmptyState(View contentView);

    @Override
    public final void showLoadEmpty() {
        showView(contentView);
        applyAction(onLoadEmptyState(container));
    }

    protected abstract AfterAction onNoMoreState(View contentView);

    @Override
    public final void showNoMore() {
        showView(contentView);
        applyAction(onNoMoreState(container));
    }

    /**
     * Returned by the state hooks to decide the footer container's height after each state change.
     */
    protected enum AfterAction {
        NO_ACTION,
        COMPRESS_HEIGHT,
        RESTORE_HEIGHT;

        AfterAction() {
        }
    }
}
