/*
 * Serializable row data whose only state is the viewType. The no-argument constructor leaves it at
 * 0. The adapter uses this type to choose a template class.
 */
package oms.mmc.android.fast.framwork.widget.rv.base;

import java.io.Serializable;

/**
 * 列表条目数据，viewType决定用哪个模板渲染
 */
public class BaseItemData implements Serializable {

    private int viewType;

    public BaseItemData() {
    }

    public BaseItemData(int viewType) {
        this.viewType = viewType;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
