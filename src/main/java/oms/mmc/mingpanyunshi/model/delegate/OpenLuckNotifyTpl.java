/*
 * Renders the open-luck notice item. It builds an OpenLuckChildItemViewHolder for the YunShi at
 * data index 0 and places the holder's root view in childItemLayout. The YunShiType at data index
 * 1 chooses whether the holder loads today's or tomorrow's data.
 */
package oms.mmc.mingpanyunshi.model.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.util.YunShiConstant;
import oms.mmc.mingpanyunshi.widget.viewholder.OpenLuckChildItemViewHolder;

public class OpenLuckNotifyTpl extends BaseTemplate<ItemDataWrapper> {
    private LinearLayout childItemLayout;

    @Override
    public void onFindView(ViewFinder finder) {
        super.onFindView(finder);
        childItemLayout = finder.findView(R.id.childItemLayout);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.yunshi_item_open_luck_notify, parent, false);
    }

    @Override
    protected void onRender(ItemDataWrapper itemDataBean) {
       // Index 0 must be a YunShi, or this cast throws ClassCastException.
       final YunShi yunShi= (YunShi) itemDataBean.getDatas().get(0);
        // Data index 1 must be a YunShiType; it decides whether loadData gets TYPE_TODAY or TYPE_TOMORROW.
        boolean isTodayType= ((YunShiConstant.YunShiType) itemDataBean.getDatas().get(1)).getType().equals(YunShiConstant.YunShiType.TODAY.getType());
        // The child view is built again on every render, from this render's data.
        childItemLayout.removeAllViews();
        // The layout has just been emptied, so this branch runs on every render.
        if (childItemLayout.getChildCount() <= 0) {
            // A new holder is created on each render from the activity and the template's wait
            // view host, and its data is loaded before its root is attached.
            final OpenLuckChildItemViewHolder openLuckChildItemViewHolder=new OpenLuckChildItemViewHolder(getActivity(),getWaitViewHost());
            if(isTodayType){
                openLuckChildItemViewHolder.loadData(yunShi,OpenLuckChildItemViewHolder.TYPE_TODAY);
            }else{
                openLuckChildItemViewHolder.loadData(yunShi,OpenLuckChildItemViewHolder.TYPE_TOMORROW);
            }
            // Adds the root only while the layout is still empty, which keeps a single child in
            // childItemLayout.
            if(childItemLayout.getChildCount()==0){
                childItemLayout.addView(openLuckChildItemViewHolder.getRoot());
            }
        }
    }
}
