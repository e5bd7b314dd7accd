package oms.mmc.helper.base;

import android.content.Context;
import android.util.AttributeSet;

import oms.mmc.helper.widget.ScrollableRecyclerView;

/**
 * Built by ScrollableViewFactory.Adapter for the support RecyclerView tag; keeps a reference to
 * that factory.
 */
class ScrollableViewFactory$Adapter$4
        extends ScrollableRecyclerView {
    final ScrollableViewFactory.Adapter adapter;

    ScrollableViewFactory$Adapter$4(ScrollableViewFactory.Adapter paramAdapter, Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.adapter = paramAdapter;
    }
}
