/*
 * Builds scroll-aware replacements for standard scrolling widgets during layout inflation.
 * ScrollableViewFactory pairs an Activity with a ViewFactory, and InflaterFactoryBridge reads both
 * on every inflated tag. Adapter is a ready-made ViewFactory that maps tag names to the subclasses
 * defined here.
 */
package oms.mmc.helper.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import oms.mmc.helper.widget.ScrollableListView;
import oms.mmc.helper.widget.ScrollableGridView;
import oms.mmc.helper.widget.ScrollableScrollView;
import oms.mmc.helper.widget.ScrollableRecyclerView;
import oms.mmc.helper.widget.ScrollableNestedScrollView;

public final class ScrollableViewFactory
{
  /**
   * Passed as the first argument to every createView call made through the bridge.
   */
  public Activity activity;
  /**
   * Package-private so InflaterFactoryBridge can reach it directly.
   */
  ViewFactory factory;

  public ScrollableViewFactory(Activity paramActivity, ViewFactory paramViewFactory)
  {
    this.activity = paramActivity;
    this.factory = paramViewFactory;
  }

  public static class Adapter
    implements ViewFactory
  {
    @Override
    public View createView(Activity paramActivity, View paramView, String paramString, Context paramContext, AttributeSet paramAttributeSet)
    {
      // Matches the exact XML tag string: platform widgets under their short names, support
      // widgets under their full class names, so a fully qualified tag such as
      // android.widget.ListView falls through. Only the tag name, context and attributes feed the
      // new view.
      if ("ListView".equals(paramString))
        return new InflatedListView(this, paramContext, paramAttributeSet);
      if ("GridView".equals(paramString))
        return new InflatedGridView(this, paramContext, paramAttributeSet);
      if ("ScrollView".equals(paramString))
        return new InflatedScrollView(this, paramContext, paramAttributeSet);
      if ("android.support.v7.widget.RecyclerView".equals(paramString))
        return new InflatedRecyclerView(this, paramContext, paramAttributeSet);
      if ("android.support.v4.widget.NestedScrollView".equals(paramString))
        return new InflatedNestedScrollView(this, paramContext, paramAttributeSet);
      // Null tells the inflater to create the view itself, so other tags inflate normally.
      return null;
    }

    /**
     * Each Inflated subclass adds only a reference to the Adapter that made it; all scrolling
     * behaviour comes from its Scrollable parent.
     */
    static class InflatedListView
      extends ScrollableListView {
      final ScrollableViewFactory.Adapter adapter;

      InflatedListView(ScrollableViewFactory.Adapter paramAdapter, Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.adapter = paramAdapter;
      }
    }

    static class InflatedGridView
      extends ScrollableGridView {
      final ScrollableViewFactory.Adapter adapter;

      InflatedGridView(ScrollableViewFactory.Adapter paramAdapter, Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.adapter = paramAdapter;
      }
    }

    static class InflatedScrollView
      extends ScrollableScrollView {
      final ScrollableViewFactory.Adapter adapter;

      InflatedScrollView(ScrollableViewFactory.Adapter paramAdapter, Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.adapter = paramAdapter;
      }
    }

    static class InflatedRecyclerView
      extends ScrollableRecyclerView {
      final ScrollableViewFactory.Adapter adapter;

      InflatedRecyclerView(ScrollableViewFactory.Adapter paramAdapter, Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.adapter = paramAdapter;
      }
    }

    static class InflatedNestedScrollView
      extends ScrollableNestedScrollView {
      final ScrollableViewFactory.Adapter adapter;

      InflatedNestedScrollView(ScrollableViewFactory.Adapter paramAdapter, Context paramContext, AttributeSet paramAttributeSet) {
        super(paramContext, paramAttributeSet);
        this.adapter = paramAdapter;
      }
    }
  }
}
