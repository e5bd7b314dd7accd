package oms.mmc.helper.base;

import android.content.Context;
import android.util.AttributeSet;

import oms.mmc.helper.widget.ScrollableNestedScrollView;

/**
 * Built by ScrollableViewFactory.Adapter for the support NestedScrollView tag; keeps a reference
 * to that factory.
 */
class ScrollableViewFactory$Adapter$5
        extends ScrollableNestedScrollView {
    final ScrollableViewFactory.Adapter adapter;

    ScrollableViewFactory$Adapter$5(ScrollableViewFactory.Adapter paramAdapter, Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.adapter = paramAdapter;
    }
}
