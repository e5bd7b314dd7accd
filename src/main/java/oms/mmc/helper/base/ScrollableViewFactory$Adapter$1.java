package oms.mmc.helper.base;

import android.content.Context;
import android.util.AttributeSet;

import oms.mmc.helper.widget.ScrollableListView;

/**
 * Built by ScrollableViewFactory.Adapter for the "ListView" tag; keeps a reference to that
 * factory.
 */
class ScrollableViewFactory$Adapter$1
        extends ScrollableListView {
    final ScrollableViewFactory.Adapter adapter;

    ScrollableViewFactory$Adapter$1(ScrollableViewFactory.Adapter paramAdapter, Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.adapter = paramAdapter;
    }
}
