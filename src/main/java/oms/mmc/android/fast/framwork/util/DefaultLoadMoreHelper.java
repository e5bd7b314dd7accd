/*
 * Supplies the footer view for AbsLoadMoreHelper. It inflates a layout with a progress bar and a
 * tip text. Each state method sets their visibility, text and click handler, then returns the
 * height action for the base class to apply.
 */
package oms.mmc.android.fast.framwork.util;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import oms.mmc.android.fast.framwork.R;
import oms.mmc.helper.base.ContextProvider;

/**
 * 列表底部视图：加载中显示进度，失败时点击重试，没有更多时显示提示，无数据时收起
 */
public final class DefaultLoadMoreHelper extends AbsLoadMoreHelper {

    private ProgressBar progressBar;
    private TextView tipText;

    @Override
    protected View createContentView(LayoutInflater inflater, ContextProvider host) {
        return inflater.inflate(R.layout.layout_load_more_footer, null);
    }

    @Override
    protected void bindContentView(View contentView) {
        progressBar = (ProgressBar) contentView.findViewById(R.id.base_load_more_progress);
        tipText = (TextView) contentView.findViewById(R.id.base_load_more_tip);
    }

    /**
     * The click listener is reset on every call, so only the failed state, which passes
     * applyAfterAction, makes the tip clickable. A null listener clears the previous one.
     */
    private void showState(boolean loading, int tipResId, View.OnClickListener listener) {
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        tipText.setText(tipResId);
        tipText.setOnClickListener(listener);
    }

    @Override
    protected AfterAction onLoadingState(View contentView) {
        showState(true, R.string.load_more_loading_text, null);
        return AfterAction.RESTORE_HEIGHT;
    }

    @Override
    protected AfterAction onLoadFailedState(View contentView) {
        showState(false, R.string.load_more_failed_text, applyAfterAction);
        return AfterAction.RESTORE_HEIGHT;
    }

    @Override
    protected AfterAction onLoadEmptyState(View contentView) {
        // Leaves the progress bar and text as they were and only asks for the footer height to be
        // compressed.
        return AfterAction.COMPRESS_HEIGHT;
    }

    @Override
    protected AfterAction onNoMoreState(View contentView) {
        showState(false, R.string.load_more_no_more_text, null);
        return AfterAction.RESTORE_HEIGHT;
    }
}
