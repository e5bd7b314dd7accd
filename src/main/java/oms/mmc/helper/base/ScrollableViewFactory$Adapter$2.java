package oms.mmc.helper.base;

import android.content.Context;
import android.util.AttributeSet;

import oms.mmc.helper.widget.ScrollableGridView;

/**
 * Built by ScrollableViewFactory.Adapter for the "GridView" tag; keeps a reference to that
 * factory.
 */
class ScrollableViewFactory$Adapter$2
        extends ScrollableGridView {
    final ScrollableViewFactory.Adapter adapter;

    ScrollableViewFactory$Adapter$2(ScrollableViewFactory.Adapter paramAdapter, Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.adapter = paramAdapter;
    }
}
