/*
 * Lets one ScrollableGridView feed many scroll listeners. The grid installs this forwarder as its
 * single AbsListView scroll listener, and the forwarder reads the grid's scrollListeners on each
 * callback, so listeners added later are included.
 */
package oms.mmc.helper.widget;

import android.widget.AbsListView;

import java.util.Iterator;

import oms.mmc.helper.base.ScrollNotifyingView;

/**
 * Passes AbsListView scroll callbacks unchanged to every listener in
 * ScrollableGridView.scrollListeners, in list order.
 */
final class GridScrollForwarder
  implements AbsListView.OnScrollListener
{
  final ScrollableGridView gridView;

  GridScrollForwarder(ScrollableGridView paramScrollableGridView)
  {
    this.gridView = paramScrollableGridView;
  }

  @Override
  public final void onScroll(AbsListView paramAbsListView, int paramInt1, int paramInt2, int paramInt3)
  {
    // Arguments are the first visible position, the visible count and the total count; with no
    // listeners the call does nothing.
    Iterator localIterator = this.gridView.scrollListeners.iterator();
    while (localIterator.hasNext())
      ((ScrollNotifyingView.AbsScrollListener)localIterator.next()).onScroll(paramAbsListView, paramInt1, paramInt2, paramInt3);
  }

  @Override
  public final void onScrollStateChanged(AbsListView paramAbsListView, int paramInt)
  {
    Iterator localIterator = this.gridView.scrollListeners.iterator();
    while (localIterator.hasNext())
      ((ScrollNotifyingView.AbsScrollListener)localIterator.next()).onScrollStateChanged(paramAbsListView, paramInt);
  }
}
