/*
 * Base state switcher for a bound view: bind wraps the original view in a ViewContentHolder, each
 * show call asks the subclass for a loading, error or empty view and swaps it into the original's
 * slot, and showContent swaps the original back.
 */
package oms.mmc.factory.load.view;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import oms.mmc.factory.load.R;
import oms.mmc.factory.load.contract.LoadViewProvider;

public abstract class BaseLoadViewController implements LoadViewProvider.LoadViewController {
    protected Context appContext;
    protected ContentHolder contentHolder;
    protected View.OnClickListener retryListener;


    /**
     * Must run before any show method, since those use contentHolder and appContext set here;
     * calling bind again replaces the holder and listener.
     */
    @Override
    public final void bind(View origin, View.OnClickListener listener) {
        Context context = origin.getContext();
        appContext = context.getApplicationContext();
        contentHolder = new ViewContentHolder(origin);
        retryListener = listener;
    }

    @Override
    public final void showErrorToast() {
        // Uses the application context captured in bind rather than the view's own context.
        Toast.makeText(appContext, R.string.net_tip_net_load_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public final void showError() {
        View view = createErrorView(contentHolder, retryListener);
        contentHolder.replace(view);
    }

    @Override
    public final void showLoading() {
        View view = createLoadingView();
        contentHolder.replace(view);
    }

    @Override
    public final void showEmpty() {
        View view = createEmptyView(contentHolder);
        contentHolder.replace(view);
    }

    @Override
    public final void showContent() {
        contentHolder.restore();
    }

    protected abstract View createLoadingView();

    protected abstract View createErrorView(ContentHolder holder, View.OnClickListener listener);

    protected abstract View createEmptyView(ContentHolder holder);
}
