/*
 * GridView that satisfies ScrollNotifyingView; item lookups try on-screen children first, and
 * adapters must pass a null check before use.
 */
package oms.mmc.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

import oms.mmc.helper.adapter.ListScrollAdapter;
import oms.mmc.helper.base.ScrollNotifyingView;
import oms.mmc.helper.util.AdapterChecker;

/**
 * GridView that passes scroll callbacks on to scrollListeners through GridScrollForwarder.
 */
public class ScrollableGridView extends GridView implements ScrollNotifyingView {
    /**
     * Shared with GridScrollForwarder in this package, which reads it on every callback.
     */
    final ArrayList<AbsScrollListener> scrollListeners = new ArrayList();

    public ScrollableGridView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initScrollListener();
    }

    public ScrollableGridView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initScrollListener();
    }

    /**
     * AbsListView keeps one OnScrollListener, so a later setOnScrollListener call replaces the
     * forwarder and relaying stops.
     */
    private void initScrollListener() {
        setOnScrollListener(new GridScrollForwarder(this));
    }

    @Override
    public final View getViewAtPosition(int paramInt) {
        // Example: a first visible position of 10 with 5 children gives a last position of 14;
        // position 12 returns child 2, while 20 gets a fresh, unattached view from the adapter.
        int i = getFirstVisiblePosition();
        int j = -1 + (i + getChildCount());
        if ((paramInt < i) || (paramInt > j))
            return getAdapter().getView(paramInt, null, this);
        return getChildAt(paramInt - i);
    }

    @Override
    public ListScrollAdapter getListAdapter() {
        return (ListScrollAdapter) super.getAdapter();
    }

    @Override
    public void setListAdapter(ListScrollAdapter paramListScrollAdapter) {
        AdapterChecker.checkAdapter(paramListScrollAdapter);
        // Throws ClassCastException if the adapter is not also a ListAdapter.
        super.setAdapter((ListAdapter) paramListScrollAdapter);
    }
}
