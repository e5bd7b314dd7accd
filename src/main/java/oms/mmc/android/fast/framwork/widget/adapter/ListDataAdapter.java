/*
 * Adapter contract that holds the list rows and adds scroll dispatch, item click and long-click
 * listeners and a sticky listener on top of ListScrollAdapter. setListData replaces the rows and
 * addListData appends them.
 */
package oms.mmc.android.fast.framwork.widget.adapter;

import java.util.ArrayList;

import oms.mmc.android.fast.framwork.widget.adapter.listener.StickyListener;
import oms.mmc.helper.ScrollDispatcher;
import oms.mmc.helper.adapter.ListScrollAdapter;

/**
 * 持有列表数据的适配器
 */
public interface ListDataAdapter<T> extends ListScrollAdapter {

    void setListData(ArrayList<T> list, boolean auto, boolean pro);

    void addListData(ArrayList<T> list, boolean auto, boolean pro);

    void addOnItemClickListener(OnItemListeners.OnItemClickListener listener);

    void addOnItemLongClickListener(OnItemListeners.OnItemLongClickListener listener);

    void setStickyListener(StickyListener listener);

    void setScrollDispatcher(ScrollDispatcher dispatcher);

    /**
     * ListViewHelper calls this right after setListData to choose between the empty and content
     * states, and before loading to decide whether to cover the list.
     */
    boolean isEmpty();

    /**
     * 数据改变后刷新列表（RecyclerView.Adapter已有此方法）
     */
    void notifyDataSetChanged();
}
