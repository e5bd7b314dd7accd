/*
 * Presenter base that keeps the scrolled view and hands adapters to it; subclasses supply listener
 * registration and scrolling to the top.
 */
package oms.mmc.helper.base;

import oms.mmc.helper.adapter.ListScrollAdapter;

public abstract class BaseScrollPresenter<T extends ContextProvider>
  implements ScrollPresenter<T>
{
  protected T view;

  public BaseScrollPresenter(T paramT)
  {
    this.view = paramT;
  }

  @Override
  public final T getView()
  {
    return this.view;
  }

  @Override
  public final void setListAdapter(ListScrollAdapter paramListScrollAdapter)
  {
    // Views that only supply a Context, such as the plain scroll views, fail this test, and the
    // adapter is dropped without error.
    if ((this.view instanceof ScrollableAdapterView))
      ((ScrollableAdapterView)this.view).setListAdapter(paramListScrollAdapter);
  }
}
