/*
 * Listens for the list leaving its window and then empties both listener lists in the holder, so
 * stored listeners drop their references to outer objects. Clearing happens only when the list's
 * context is itself an Activity that is finishing. A context that merely wraps an Activity never
 * clears.
 */
package oms.mmc.android.fast.framwork.widget.adapter.delegate;

import android.app.Activity;
import android.view.View;

import oms.mmc.helper.base.ScrollableAdapterView;

/**
 * 列表随页面关闭离开窗口时，清掉条目监听，不再持有外部对象
 */
public final class RecyclerAttachListener implements View.OnAttachStateChangeListener {

    final ItemListenerHolder holder;
    final ScrollableAdapterView adapterView;

    public RecyclerAttachListener(ItemListenerHolder holder, ScrollableAdapterView adapterView) {
        this.holder = holder;
        this.adapterView = adapterView;
    }

    /**
     * Nothing to restore on attach, because cleared listeners are not added back.
     */
    @Override
    public final void onViewAttachedToWindow(View view) {
    }

    @Override
    public final void onViewDetachedFromWindow(View view) {
        // 加载视图替换列表时也会离开窗口，只有页面正在关闭时才清除
        if (adapterView.getContext() instanceof Activity && ((Activity) adapterView.getContext()).isFinishing()) {
            holder.clickListeners.clear();
            holder.longClickListeners.clear();
        }
    }
}
