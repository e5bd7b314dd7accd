/*
 * ListView counterpart of ScrollableGridView: every constructor installs a ListScrollForwarder for
 * scrollListeners, and adapter access hides any HeaderViewListAdapter wrapper added for header or
 * footer views.
 */
package oms.mmc.helper.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.util.ArrayList;

import oms.mmc.helper.adapter.ListScrollAdapter;
import oms.mmc.helper.base.ScrollNotifyingView;
import oms.mmc.helper.util.AdapterChecker;

public class ScrollableListView extends ListView implements ScrollNotifyingView {
    protected final ArrayList<AbsScrollListener> scrollListeners = new ArrayList();

    public ScrollableListView(Context paramContext) {
        super(paramContext);
        initScrollListener();
    }

    public ScrollableListView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        initScrollListener();
    }

    public ScrollableListView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
        initScrollListener();
    }

    /**
     * AbsListView keeps only one OnScrollListener; calling setOnScrollListener elsewhere replaces
     * the forwarder.
     */
    private void initScrollListener() {
        setOnScrollListener(new ListScrollForwarder(this));
    }

    @Override
    public final View getViewAtPosition(int paramInt) {
        // Positions count headers; for example, a first visible position of 3 with 4 children
        // covers 3 to 6, so 5 returns child 2, while 9 is built by getAdapter(), which may be the
        // header wrapper.
        int i = getFirstVisiblePosition();
        int j = -1 + (i + getChildCount());
        if ((paramInt < i) || (paramInt > j))
            return getAdapter().getView(paramInt, null, this);
        return getChildAt(paramInt - i);
    }

    @Override
    public ListScrollAdapter getListAdapter() {
        ListAdapter localListAdapter = super.getAdapter();
        // Unwrapped so callers get back the adapter they set, not the header wrapper.
        if ((localListAdapter instanceof HeaderViewListAdapter))
            localListAdapter = ((HeaderViewListAdapter) localListAdapter).getWrappedAdapter();
        return (ListScrollAdapter) localListAdapter;
    }

    @Override
    public void setListAdapter(ListScrollAdapter paramListScrollAdapter) {
        AdapterChecker.checkAdapter(paramListScrollAdapter);
        // Calls this class's setAdapter rather than super, so any subclass override of it runs.
        setAdapter((ListAdapter) paramListScrollAdapter);
    }
}
