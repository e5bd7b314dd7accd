/*
 * Relays each of the four ScrollEvents from a presenter to every ScrollListener held by the owning
 * ScrollDispatcher, in list order, calling the method of the same name.
 */
package oms.mmc.helper;

import java.util.Iterator;

import oms.mmc.helper.base.ScrollPresenter;
import oms.mmc.helper.callback.ScrollListener;

final class ScrollDispatcherCallback
        implements ScrollPresenter.ScrollEvents {
    /**
     * Only the dispatcher's listeners list is read, and it is walked afresh on every event.
     */
    final ScrollDispatcher dispatcher;

    ScrollDispatcherCallback(ScrollDispatcher paramScrollDispatcher) {
        this.dispatcher = paramScrollDispatcher;
    }

    @Override
    public final void onScrollDown() {
        // Uses the ArrayList iterator, so adding or removing a listener from inside a callback
        // throws ConcurrentModificationException; an empty list turns the event into a no-op.
        Iterator localIterator = this.dispatcher.listeners.iterator();
        while (localIterator.hasNext()) {
            ((ScrollListener) localIterator.next()).onScrollDown();
        }
    }

    @Override
    public final void onScrollToBottom() {
        Iterator localIterator = this.dispatcher.listeners.iterator();
        while (localIterator.hasNext()) {
            ((ScrollListener) localIterator.next()).onScrollToBottom();
        }
    }

    @Override
    public final void onScrollToTop() {
        Iterator localIterator = this.dispatcher.listeners.iterator();
        while (localIterator.hasNext()) {
            ((ScrollListener) localIterator.next()).onScrollToTop();
        }
    }

    @Override
    public final void onScrollUp() {
        Iterator localIterator = this.dispatcher.listeners.iterator();
        while (localIterator.hasNext()) {
            ((ScrollListener) localIterator.next()).onScrollUp();
        }
    }
}
