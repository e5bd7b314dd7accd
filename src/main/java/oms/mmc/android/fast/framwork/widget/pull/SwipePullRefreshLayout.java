/*
 * Adapts the support SwipeRefreshLayout to PullRefreshLayout, mapping the pull switch to
 * setEnabled and start and stop to setRefreshing.
 */
package oms.mmc.android.fast.framwork.widget.pull;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;

public class SwipePullRefreshLayout extends SwipeRefreshLayout implements PullRefreshLayout {

    private boolean pullEnabled = true;

    public SwipePullRefreshLayout(Context context) {
        super(context);
    }

    public SwipePullRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public final void enablePull() {
        // Kept alongside setEnabled so isPullEnabled reports the flag set through these two
        // methods; a direct setEnabled call on the widget does not update it.
        pullEnabled = true;
        setEnabled(true);
    }

    @Override
    public final void disablePull() {
        pullEnabled = false;
        setEnabled(false);
    }

    @Override
    public final boolean isPullEnabled() {
        return pullEnabled;
    }

    @Override
    public final void startRefresh() {
        // Shows the spinner only; SwipeRefreshLayout does not call its OnRefreshListener for a
        // programmatic setRefreshing, so StartRefreshRunnable calls the callback itself.
        setRefreshing(true);
    }

    @Override
    public final void stopRefresh() {
        setRefreshing(false);
    }

    @Override
    public final boolean isRefreshing() {
        // Overrides isRefreshing, so the refreshing state is read from the superclass.
        return super.isRefreshing();
    }
}
