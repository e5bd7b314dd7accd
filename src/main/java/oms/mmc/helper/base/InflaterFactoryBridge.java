/*
 * Adapts ScrollableViewFactory to the support LayoutInflaterFactory hook: each inflated tag goes
 * to the wrapped ViewFactory together with the stored activity. A null return lets the inflater
 * build the view itself as usual.
 */
package oms.mmc.helper.base;

import android.content.Context;
import android.support.v4.view.LayoutInflaterFactory;
import android.util.AttributeSet;
import android.view.View;

public final class InflaterFactoryBridge implements LayoutInflaterFactory {
    final ScrollableViewFactory factory;

    public InflaterFactoryBridge(ScrollableViewFactory paramScrollableViewFactory) {
        this.factory = paramScrollableViewFactory;
    }

    @Override
    public final View onCreateView(View paramView, String paramString, Context paramContext, AttributeSet paramAttributeSet) {
        ScrollableViewFactory localScrollableViewFactory = this.factory;
        return localScrollableViewFactory.factory.createView(localScrollableViewFactory.activity, paramView, paramString, paramContext, paramAttributeSet);
    }
}
