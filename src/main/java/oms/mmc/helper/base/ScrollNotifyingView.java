/*
 * Adapter view that also relays AbsListView scroll callbacks; AbsScrollListener mirrors the two
 * methods of AbsListView.OnScrollListener, so forwarders pass arguments through unchanged.
 */
package oms.mmc.helper.base;

import android.widget.AbsListView;

public abstract interface ScrollNotifyingView extends ScrollableAdapterView
{
  public static abstract interface AbsScrollListener
  {
    public abstract void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3);

    public abstract void onScrollStateChanged(AbsListView paramAbsListView, int paramInt);
  }
}
