/*
 * Fans one presenter's scroll events out to many ScrollListeners. The constructor registers a
 * ScrollDispatcherCallback on the presenter's view, and that callback reads listeners at each
 * event, so listeners added after construction still receive events.
 */
package oms.mmc.helper;

import java.util.ArrayList;

import oms.mmc.helper.base.ContextProvider;
import oms.mmc.helper.base.ScrollPresenter;
import oms.mmc.helper.callback.ScrollListener;

public final class ScrollDispatcher<V extends ContextProvider> {
    public ScrollPresenter<V> presenter;
    public ArrayList<ScrollListener> listeners = new ArrayList();

    public ScrollDispatcher(ScrollPresenter<V> paramScrollPresenter) {
        this.presenter = paramScrollPresenter;
        paramScrollPresenter.addScrollListener(new ScrollDispatcherCallback(this)
                , paramScrollPresenter.getView());
    }
}
