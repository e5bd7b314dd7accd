/*
 * Renders one item of the monthly fortune list: a colored label holding the entry's title, a
 * description, and a lucky-days line. onLayoutView inflates the row, onFindView caches its three
 * text views, and onRender fills them from the wrapper's data, so onRender depends on onFindView
 * having run first.
 */
package oms.mmc.mingpanyunshi.model.delegate;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.util.YunShiConstant;

public class CurrentMonthLableTpl extends BaseTemplate<ItemDataWrapper> {

    private TextView label;
    private TextView desc;
    private TextView time;

    @Override
    public void onFindView(ViewFinder holder) {
        super.onFindView(holder);
        label = holder.findView(R.id.label);
        desc = holder.findView(R.id.desc);
        time = holder.findView(R.id.time);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.yunshi_item_current_month_destiny_analyze_lable, parent, false);
    }

    @Override
    protected void onRender(ItemDataWrapper data) {
        // The wrapper's first element must be a monthly YunShiBean: an empty list or another type
        // throws before anything is drawn.
        YunShi.MonthBean.YunShiBean yunShiBean = (YunShi.MonthBean.YunShiBean) data.getDatas().get(0);

        // The entry type picks the label background: love pink, work blue, money yellow. Any other
        // type skips all three branches and leaves the label's existing background in place, which
        // may be one set by an earlier bind of this view.
        if (YunShiConstant.CurrentMonthDestinyType.LOVE_TYPE == yunShiBean.getType()) {
            label.setBackgroundDrawable(
                    getActivity().getResources().getDrawable(R.drawable.yunshi_bg_current_month_destiny_analyze_pink_lable)
            );

        } else if (YunShiConstant.CurrentMonthDestinyType.WORK_TYPE == yunShiBean.getType()) {
            label.setBackgroundDrawable(
                    getActivity().getResources().getDrawable(R.drawable.yunshi_bg_current_month_destiny_analyze_blue_lable)
            );
        } else if (YunShiConstant.CurrentMonthDestinyType.MONEY_TYPE == yunShiBean.getType()) {
            label.setBackgroundDrawable(
                    getActivity().getResources().getDrawable(R.drawable.yunshi_bg_current_month_destiny_analyze_yellow_lable)
            );
        }

        // Both the label and the lucky-time line are a string resource prefix followed by the bean
        // value; Java string concatenation would print a null title or null lucky days as "null".
        setViewText(getActivity().getResources().getString(R.string.lingji_destiny_analyze_current_month_label_text) + yunShiBean.getTitle(), label);
        // The content goes to desc as is, with no prefix.
        setViewText(yunShiBean.getContent(), desc);
        setViewText(getActivity().getResources().getString(R.string.lingji_destiny_analyze_current_month_lucky_time_text) + yunShiBean.getLucky_days(), time);

    }

}
