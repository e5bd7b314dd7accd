/*
 * Contract for driving one scrollable view: register ScrollEvents on a given view, jump or animate
 * to the top, and hand over a list adapter. ScrollEvents carries the same four callbacks as
 * ScrollListener.
 */
package oms.mmc.helper.base;

import oms.mmc.helper.adapter.ListScrollAdapter;

public abstract interface ScrollPresenter<V extends ContextProvider> {
    public abstract void addScrollListener(ScrollEvents paramScrollEvents, V paramV);

    public abstract V getView();

    public abstract void scrollToTop();

    public abstract void setListAdapter(ListScrollAdapter paramListScrollAdapter);

    public abstract void smoothScrollToTop();

    public static interface ScrollEvents {
        public abstract void onScrollDown();

        public abstract void onScrollToBottom();

        public abstract void onScrollToTop();

        public abstract void onScrollUp();
    }
}
