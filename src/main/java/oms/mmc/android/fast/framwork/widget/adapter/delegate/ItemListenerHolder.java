/*
 * Keeps click and long-click listeners in two insertion-ordered lists, and the same listener can
 * be added more than once. The lists are public and are emptied directly by RecyclerAttachListener
 * when the page finishes.
 */
package oms.mmc.android.fast.framwork.widget.adapter.delegate;

import java.util.ArrayList;
import java.util.List;

import oms.mmc.android.fast.framwork.widget.adapter.OnItemListeners;

/**
 * 保存条目的点击和长按监听，按添加顺序分发
 */
public final class ItemListenerHolder {

    public final List<OnItemListeners.OnItemClickListener> clickListeners = new ArrayList<>();
    public final List<OnItemListeners.OnItemLongClickListener> longClickListeners = new ArrayList<>();

    public void addListener(OnItemListeners.OnItemClickListener listener) {
        clickListeners.add(listener);
    }

    public void addListener(OnItemListeners.OnItemLongClickListener listener) {
        longClickListeners.add(listener);
    }
}
