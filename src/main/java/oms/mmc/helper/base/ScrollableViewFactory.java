package oms.mmc.helper.base;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Pairs the activity with the ViewFactory that InflaterFactoryBridge consults for every inflated
 * tag.
 */
public final class ScrollableViewFactory
{
  public Activity activity;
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
      // Framework widgets match only their bare tag names; the support widgets match only their
      // fully qualified names, so any other spelling falls through.
      if ("ListView".equals(paramString))
        return new ScrollableViewFactory$Adapter$1(this, paramContext, paramAttributeSet);
      if ("GridView".equals(paramString))
        return new ScrollableViewFactory$Adapter$2(this, paramContext, paramAttributeSet);
      if ("ScrollView".equals(paramString))
        return new ScrollableViewFactory$Adapter$3(this, paramContext, paramAttributeSet);
      if ("android.support.v7.widget.RecyclerView".equals(paramString))
        return new ScrollableViewFactory$Adapter$4(this, paramContext, paramAttributeSet);
      if ("android.support.v4.widget.NestedScrollView".equals(paramString))
        return new ScrollableViewFactory$Adapter$5(this, paramContext, paramAttributeSet);
      // Null lets the inflater create every other tag normally.
      return null;
    }
  }
}
