/*
 * Shows one overall-fortune entry as a list item. onLayoutView inflates the item layout,
 * onFindView caches its four text views and share icon, and onRender fills them from the first
 * bean held by the item's data wrapper and tints the label.
 */
package oms.mmc.mingpanyunshi.model.delegate;

import android.graphics.drawable.GradientDrawable;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.mingpanyunshi.bean.MingPan;

public class XianTianZongYunTpl extends BaseTemplate<ItemDataWrapper> implements View.OnClickListener {

    private TextView title;
    private TextView score;
    private TextView label;
    private TextView desc;
    private ImageView share;

    @Override
    public void onFindView(ViewFinder holder) {
        super.onFindView(holder);
        title = holder.findView(R.id.titile);
        score = holder.findView(R.id.score);
        label = holder.findView(R.id.label);
        desc = holder.findView(R.id.desc);
        share = holder.findView(R.id.share);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup group) {
        return inflater.inflate(R.layout.yunshi_item_destiny_analyze_xian_tian_zong_yun, group, false);
    }

    @Override
    protected void onRender(ItemDataWrapper itemDataWrapper) {
        // Only element 0 of getDatas() is read, and it is cast to ZongYunBean, so the wrapper must
        // carry at least one bean of that type first or rendering throws.
        MingPan.ZongYunBean zongYunBean = (MingPan.ZongYunBean) getItemDataBean().getDatas().get(0);
        setViewText(zongYunBean.getTitle(), title);
        // Builds "title：score分" as HTML so that only the score part gets the font colour. For
        // example, title T and score 85 give "T：85分" with "85分" coloured.
        setViewText(Html.fromHtml(zongYunBean.getTitle() + "：<font color=\"#D1A671\">" + zongYunBean.getScore() + "分</font>"), score);
        setViewText(zongYunBean.getTag(), label);
        // Only the first entry of the description list is shown, so that list must not be empty.
        setViewText(zongYunBean.getDec().get(0).getDec(), desc);
        share.setOnClickListener(this);
        // The label's layout background has to be a GradientDrawable or this cast fails. setColor
        // recolours that drawable in place instead of replacing it.
        GradientDrawable gradientDrawable = (GradientDrawable) label.getBackground();
        gradientDrawable.setColor(getActivity().getResources().getColor(R.color.destiny_analyze_pink));
        label.setTextColor(getActivity().getResources().getColor(R.color.destiny_analyze_text_pink));
    }

    @Override
    public void onClick(View v) {
    }
}
