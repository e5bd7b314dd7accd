/*
 * Renders the innate career section of the ming pan from a MingPan.ShiYeBean at data index 0. It
 * shows an HTML score line, a tag label and a description, and tints the label's background and
 * text from the skin-color resources.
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
 * 命盘  先天事业
 */

public class XianTianShiYeTpl extends BaseTemplate<ItemDataWrapper>{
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
        return inflater.inflate(R.layout.yunshi_item_destiny_analyze_xian_shi_ye, parent, false);
    }

    @Override
    protected void onRender(ItemDataWrapper itemDataBean) {
        MingPan.ShiYeBean shiYeBean = (MingPan.ShiYeBean) getItemDataBean().getDatas().get(0);
        // getActivity().getString reads the same string resources as getResources().getString. The
        // font tag colors only the score and 分, so a score of 60 appears as 60分 in #D1A671 after
        // the resource text and colon.
        setViewText(Html.fromHtml(getActivity().getString(R.string.lingji_destiny_analyze_work_score_text)+"："+"<font color=\"#D1A671\">" + shiYeBean.getScore() + "分" + "</font>"),score);
        setViewText(shiYeBean.getTag(), label);
        setViewText(shiYeBean.getDec(), desc);
        // The label's background must be a GradientDrawable, or this cast throws. setColor then
        // replaces its fill with the skin-color resource.
        GradientDrawable gradientDrawable= (GradientDrawable) label.getBackground();
        gradientDrawable.setColor(getActivity().getResources().getColor(R.color.destiny_analyze_skin_color));
        label.setTextColor(getActivity().getResources().getColor(R.color.destiny_analyze_text_skin_color));
    }
}
