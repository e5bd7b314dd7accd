/*
 * Row data that carries any number of payload objects of one type next to its viewType. The
 * constructor copies the varargs into a new, resizable ArrayList.
 */
package oms.mmc.android.fast.framwork.widget.rv.base;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 包装任意数据的条目，模板按下标取出
 */
public class ItemDataWrapper<T> extends BaseItemData {

    private ArrayList<T> datas;

    @SafeVarargs
    public ItemDataWrapper(int viewType, T... datas) {
        super(viewType);
        // Arrays.asList alone is fixed-size, so wrapping it lets callers add to the list that
        // getDatas returns. For example, new ItemDataWrapper(2, a, b) gives viewType 2 and datas
        // [a, b].
        this.datas = new ArrayList<>(Arrays.asList(datas));
    }

    public ArrayList<T> getDatas() {
        return datas;
    }
}
