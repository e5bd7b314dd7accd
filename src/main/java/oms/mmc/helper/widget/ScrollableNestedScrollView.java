/*
 * NestedScrollView that counts as a ContextProvider through View.getContext(); its constructors
 * all take an AttributeSet, so it comes from layout inflation or from an explicit attribute set.
 */
package oms.mmc.helper.widget;

import android.content.Context;
import android.support.v4.widget.NestedScrollView;
import android.util.AttributeSet;

import oms.mmc.helper.base.ContextProvider;

public class ScrollableNestedScrollView extends NestedScrollView
  implements ContextProvider
{
  public ScrollableNestedScrollView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public ScrollableNestedScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }
}
