package oms.mmc.helper.base;

import android.content.Context;
import android.util.AttributeSet;

import oms.mmc.helper.widget.ScrollableScrollView;

/**
 * Built by ScrollableViewFactory.Adapter for the "ScrollView" tag; keeps a reference to that
 * factory.
 */
class ScrollableViewFactory$Adapter$3
        extends ScrollableScrollView {
    final ScrollableViewFactory.Adapter adapter;

    ScrollableViewFactory$Adapter$3(ScrollableViewFactory.Adapter paramAdapter, Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.adapter = paramAdapter;
    }
}
