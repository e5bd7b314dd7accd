/*
 * Receiver for the direction and edge events fanned out by ScrollDispatcher.
 */
package oms.mmc.helper.callback;

public abstract interface ScrollListener {
    public abstract void onScrollDown();

    public abstract void onScrollToBottom();

    public abstract void onScrollToTop();

    public abstract void onScrollUp();
}
