/*
 * ScrollView that tracks whether it sits at the top or bottom edge. Overscroll callbacks set the
 * flags; before GINGERBREAD, which lacks that callback, scroll changes compute them from the
 * position instead. Either path then calls notifyScrollListeners.
 */
package oms.mmc.helper.widget;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.ScrollView;

import java.util.ArrayList;

import oms.mmc.helper.base.ContextProvider;

public class ScrollableScrollView extends ScrollView
  implements ContextProvider
{
  private boolean atBottom = false;
  /**
   * Starts true because a new scroll view begins at offset 0.
   */
  private boolean atTop = true;
  private ArrayList<Object> scrollListeners = new ArrayList();

  public ScrollableScrollView(Context paramContext, AttributeSet paramAttributeSet)
  {
    super(paramContext, paramAttributeSet);
  }

  public ScrollableScrollView(Context paramContext, AttributeSet paramAttributeSet, int paramInt)
  {
    super(paramContext, paramAttributeSet, paramInt);
  }

  // Listeners receive no callbacks; the loops only walk the list.
  private void notifyScrollListeners()
  {
    if (this.atTop)
    {
      for (Object listener : this.scrollListeners)
      {
      }
    }
    else if (this.atBottom)
    {
      for (Object listener : this.scrollListeners)
      {
      }
    }
  }

  @Override
  protected void onOverScrolled(int paramInt1, int paramInt2, boolean paramBoolean1, boolean paramBoolean2)
  {
    super.onOverScrolled(paramInt1, paramInt2, paramBoolean1, paramBoolean2);
    // An offset of 0 is the top edge, where clampedY decides atTop; at any other offset a clamp
    // counts as the bottom, so clamping at 700 sets atBottom and clears atTop.
    if (paramInt2 == 0)
    {
      this.atTop = paramBoolean2;
      this.atBottom = false;
    }
    else
    {
      this.atTop = false;
      this.atBottom = paramBoolean2;
    }
    notifyScrollListeners();
  }

  @Override
  protected void onScrollChanged(int paramInt1, int paramInt2, int paramInt3, int paramInt4)
  {
    super.onScrollChanged(paramInt1, paramInt2, paramInt3, paramInt4);
    for (Object listener : this.scrollListeners)
    {
    }
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.GINGERBREAD)
    {
      // Top at offset 0; bottom when the offset plus the inner height equals the child's height,
      // so height 800, no padding and a child of 1500 reach bottom at 700. A child must exist at
      // index 0.
      if (getScrollY() == 0)
      {
        this.atTop = true;
        this.atBottom = false;
      }
      else if (getScrollY() + getHeight() - getPaddingTop() - getPaddingBottom() == getChildAt(0).getHeight())
      {
        this.atBottom = true;
        this.atTop = false;
      }
      else
      {
        this.atTop = false;
        this.atBottom = false;
      }
      notifyScrollListeners();
    }
  }
}
