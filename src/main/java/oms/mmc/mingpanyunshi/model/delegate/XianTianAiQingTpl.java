/*
 * Renders the innate love section of the ming pan from a MingPan.AiQingBean at data index 0. It
 * shows a score line, a tag label and a description, and tints the label's background and text
 * pink from color resources.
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

/**
 * 命盘  先天爱情
 */

public class XianTianAiQingTpl extends BaseTemplate<ItemDataWrapper> {
    public TextView score;
    public TextView label;
    public TextView desc;
    public ImageView share;

    @Override
    public void onFindView(ViewFinder finder) {
        super.onFindView(finder);
        score = finder.findView(R.id.score);
        label = finder.findView(R.id.label);
        desc = finder.findView(R.id.desc);
        share = finder.findView(R.id.share);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.yunshi_item_destiny_analyze_xian_ai_qing, parent, false);
    }

    @Override
    protected void onRender(ItemDataWrapper itemDataBean) {
        MingPan.AiQingBean aiQingBean = (MingPan.AiQingBean) getItemDataBean().getDatas().get(0);
        // The score line is built as HTML: the string resource, a full-width colon, then the score
        // and 分 inside a font tag, so Html.fromHtml colors only that part #D1A671. For example, a
        // score of 85 shows the resource text, the colon, then 85分 in that color.
        setViewText(Html.fromHtml(getActivity().getResources().getString(R.string.lingji_destiny_analyze_love_score_text)+"："+"<font color=\"#D1A671\">" + aiQingBean.getScore() + "分" + "</font>"),score);
        setViewText(aiQingBean.getTag(), label);
        setViewText(aiQingBean.getDec(), desc);
        // The label's background must be a GradientDrawable, or this cast throws. setColor changes
        // the fill of that drawable object directly, and the next line sets the matching text
        // color.
        GradientDrawable gradientDrawable= (GradientDrawable) label.getBackground();
        gradientDrawable.setColor(getActivity().getResources().getColor(R.color.destiny_analyze_pink));
        label.setTextColor(getActivity().getResources().getColor(R.color.destiny_analyze_text_pink));
    }
}
