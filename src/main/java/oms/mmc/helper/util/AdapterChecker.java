/*
 * Guards the widgets' adapter setters: a null adapter throws NullPointerException before the
 * widget casts it to its own adapter type.
 */
package oms.mmc.helper.util;

import oms.mmc.helper.adapter.ListScrollAdapter;

public final class AdapterChecker
{
  public static void checkAdapter(ListScrollAdapter paramListScrollAdapter)
  {
    if (paramListScrollAdapter == null)
      throw new NullPointerException("给滚动控件设置Adapter必须不为null");
    if (!(paramListScrollAdapter instanceof ListScrollAdapter))
      throw new IllegalArgumentException("给滚动控件设置Adapter必须实现了IListScrollViewAdapter接口");
  }
}
