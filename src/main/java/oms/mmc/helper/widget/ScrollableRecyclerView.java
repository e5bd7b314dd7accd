/*
 * RecyclerView that meets ScrollableAdapterView: adapters pass the shared null check and are cast
 * to RecyclerView.Adapter, and item lookups go through view holders.
 */
package oms.mmc.helper.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;

import oms.mmc.helper.adapter.ListScrollAdapter;
import oms.mmc.helper.base.ScrollableAdapterView;
import oms.mmc.helper.util.AdapterChecker;

public class ScrollableRecyclerView
        extends RecyclerView
        implements ScrollableAdapterView {
    public ScrollableRecyclerView(Context paramContext) {
        super(paramContext);
    }

    public ScrollableRecyclerView(Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
    }

    public ScrollableRecyclerView(Context paramContext, AttributeSet paramAttributeSet, int paramInt) {
        super(paramContext, paramAttributeSet, paramInt);
    }

    @Override
    public final View getViewAtPosition(int paramInt) {
        // Only laid-out items have a holder, so positions that are off-screen or not yet bound
        // return null, whereas the list views build a new view.
        RecyclerView.ViewHolder holder = findViewHolderForAdapterPosition(paramInt);
        if (holder != null)
            return holder.itemView;
        return null;
    }

    @Override
    public ListScrollAdapter getListAdapter() {
        // Casts whatever adapter is set: an adapter that does not implement ListScrollAdapter
        // throws ClassCastException, and no adapter returns null.
        return (ListScrollAdapter) super.getAdapter();
    }

    @Override
    public void setListAdapter(ListScrollAdapter paramListScrollAdapter) {
        AdapterChecker.checkAdapter(paramListScrollAdapter);
        super.setAdapter((RecyclerView.Adapter) paramListScrollAdapter);
    }
}
