/*
 * View that exposes its list adapter and item views; addOnAttachStateChangeListener has View's own
 * signature, so View subclasses meet it without extra code.
 */
package oms.mmc.helper.base;

import android.view.View;

import oms.mmc.helper.adapter.ListScrollAdapter;

public abstract interface ScrollableAdapterView
  extends ContextProvider
{
  public abstract void addOnAttachStateChangeListener(View.OnAttachStateChangeListener paramOnAttachStateChangeListener);

  public abstract ListScrollAdapter getListAdapter();

  public abstract View getViewAtPosition(int paramInt);

  public abstract void setListAdapter(ListScrollAdapter paramListScrollAdapter);
}
