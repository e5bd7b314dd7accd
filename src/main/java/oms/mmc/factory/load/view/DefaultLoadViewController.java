/*
 * Builds the three state views from the module's fixed layouts through the bound ContentHolder.
 */
package oms.mmc.factory.load.view;

import android.view.View;

import oms.mmc.factory.load.R;

public final class DefaultLoadViewController extends BaseLoadViewController {

    @Override
    protected final View createLoadingView() {
        return contentHolder.inflate(R.layout.layout_load_view_loading);
    }

    @Override
    protected final View createErrorView(ContentHolder holder, View.OnClickListener listener) {
        View inflate = holder.inflate(R.layout.layout_load_view_error);
        // The retry listener from bind goes on the refresh view inside the error layout, so
        // tapping it calls back into the bound caller.
        View tv = inflate.findViewById(R.id.base_list_error_refresh);
        tv.setOnClickListener(listener);
        return inflate;
    }

    @Override
    protected final View createEmptyView(ContentHolder holder) {
        View view = holder.inflate(R.layout.layout_load_view_empty);
        // Setting any click listener makes the empty view clickable, so it consumes taps.
        view.setOnClickListener(new NoOpClickListener(this));
        return view;
    }


}
