/*
 * Minimal adapter contract for the scrollable widgets: an item count only.
 */
package oms.mmc.helper.adapter;

public abstract interface ListScrollAdapter
{
  public abstract int getCount();
}
