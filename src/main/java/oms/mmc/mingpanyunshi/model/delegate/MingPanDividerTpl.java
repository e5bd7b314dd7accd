/*
 * Draws a fixed divider row from its own layout; it uses no item data, so onRender leaves the view
 * as inflated.
 */
package oms.mmc.mingpanyunshi.model.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.widget.rv.base.BaseItemData;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;

public class MingPanDividerTpl extends BaseTemplate<BaseItemData> {


    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.yunshi_item_destiny_analyze_divider, parent, false);

    }


    @Override
    protected void onRender(BaseItemData data) {
    }

}
