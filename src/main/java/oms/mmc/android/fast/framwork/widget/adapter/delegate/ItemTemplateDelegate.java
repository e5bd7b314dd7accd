/*
 * Maps each row's viewType to a template class and builds a fresh template for it by reflection
 * through the public no-argument constructor. It also reads row data by position from the list it
 * was given. That list is stored, not copied, so changes the caller makes are visible here.
 */
package oms.mmc.android.fast.framwork.widget.adapter.delegate;

import java.util.ArrayList;
import java.util.HashMap;

import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;

/**
 * 按条目的viewType找到模板类，用无参构造创建模板
 */
public final class ItemTemplateDelegate {

    public final ArrayList<BaseItemData> dataList;
    private final HashMap<Integer, Class> viewTypeMap;

    public ItemTemplateDelegate(ArrayList<BaseItemData> dataList, HashMap<Integer, Class> viewTypeMap) {
        this.dataList = dataList;
        this.viewTypeMap = viewTypeMap;
    }

    public BaseTemplate createTemplate(int viewType) {
        Class templateClass = viewTypeMap.get(viewType);
        try {
            // A template class without a public no-argument constructor fails here, for example
            // one with only a private constructor or a non-static inner class. The failure is
            // rethrown as a RuntimeException naming that class.
            return (BaseTemplate) templateClass.getConstructor().newInstance();
        } catch (Exception e) {
            throw new RuntimeException("模板 " + templateClass.getName() + " 需要public的无参构造", e);
        }
    }

    public BaseItemData getItemData(int position) {
        // A position outside the list throws IndexOutOfBoundsException.
        return dataList.get(position);
    }
}
