/*
 * Wraps a pull-to-refresh view, adds a permanent off switch and moves the start and stop of
 * refreshing onto the main thread. Enable and disable calls reach the view only while pull is
 * allowed. Start and stop are wrapped in StartRefreshRunnable and StopRefreshRunnable, which read
 * pullView and refreshCallback directly, so those fields stay package-visible.
 */
package oms.mmc.android.fast.framwork.widget.pull;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

public abstract class BasePullRefresher<T extends PullRefreshLayout> implements PullRefresher<T> {

    T pullView;
    RefreshCallback refreshCallback;
    private boolean pullEnabled = true;
    /**
     * Created lazily by ensureHandler on first post and bound to the main looper, so posted work
     * runs on the UI thread whichever thread calls.
     */
    private Handler mainHandler;

    public BasePullRefresher(T pullView) {
        // The type bound only asks for the interface, so the View requirement is checked here and
        // a non-View layout is rejected.
        if (pullView instanceof View) {
            this.pullView = pullView;
        } else {
            throw new IllegalArgumentException("请实现IPullRefreshLayout接口，并且必须是View的子类控件进行实现");
        }
    }

    private void postRunnable(Runnable runnable) {
        ensureHandler();
        mainHandler.post(runnable);
    }

    private void postRunnableDelayed(Runnable runnable) {
        ensureHandler();
        mainHandler.postDelayed(runnable, 0L);
    }

    private void ensureHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
    }

    @Override
    public final T getPullView() {
        return pullView;
    }

    @Override
    public final boolean isPullAllowed() {
        return pullEnabled;
    }

    @Override
    public final void disablePermanently() {
        // Cleared before the view is disabled and never set back, so enablePull and disablePull do
        // nothing from here on.
        pullEnabled = false;
        pullView.disablePull();
    }

    @Override
    public final void enablePull() {
        if (isPullAllowed()) {
            pullView.enablePull();
        }
    }

    @Override
    public final void disablePull() {
        if (isPullAllowed()) {
            pullView.disablePull();
        }
    }

    @Override
    public final boolean isPullEnabled() {
        return pullView.isPullEnabled();
    }

    @Override
    public final void startRefresh() {
        // 立即执行
        Runnable transformRunnable = new StartRefreshRunnable(this);
        long PULL_ANIM_DELAY = 0;
        if (PULL_ANIM_DELAY <= 0) {
            // Posted rather than run inline, so the view change and the callback happen on the
            // main thread after the current message.
            postRunnable(transformRunnable);
        } else {
            postRunnableDelayed(transformRunnable);
        }
    }

    @Override
    public final void stopRefresh() {
        // 立即执行
        Runnable transformRunnable = new StopRefreshRunnable(this);
        long PULL_ANIM_DELAY = 0;
        if (PULL_ANIM_DELAY <= 0) {
            postRunnable(transformRunnable);
        } else {
            postRunnableDelayed(transformRunnable);
        }
    }

    @Override
    public final boolean isRefreshing() {
        return pullView.isRefreshing();
    }
}
