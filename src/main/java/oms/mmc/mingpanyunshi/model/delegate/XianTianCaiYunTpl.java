/*
 * Renders the innate wealth section of the ming pan from a MingPan.CaiYunBean at data index 0. It
 * has the same layout pattern as the love and career items: an HTML score line, a tag label and a
 * description. The label's background and text are tinted from the yellow color resources.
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
 * 命盘  先天财运
 */

public class XianTianCaiYunTpl extends BaseTemplate<ItemDataWrapper> {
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
        return inflater.inflate(R.layout.yunshi_item_destiny_analyze_xian_tian_cai_yun, parent, false);
    }

    @Override
    protected void onRender(ItemDataWrapper itemDataBean) {
        MingPan.CaiYunBean caiYunBean = (MingPan.CaiYunBean) getItemDataBean().getDatas().get(0);
        // The score goes straight to score.setText instead of through setViewText. The HTML colors
        // only the score and 分, so a score of 72 shows as 72分 in #D1A671 after the resource text
        // and colon.
        score.setText(Html.fromHtml(getActivity().getResources().getString(R.string.lingji_destiny_analyze_money_score_text)+"："+"<font color=\"#D1A671\">" + caiYunBean.getScore() + "分" + "</font>"));
        setViewText(caiYunBean.getTag(), label);
        setViewText(caiYunBean.getDec(), desc);
        // The label's background must be a GradientDrawable, or this cast throws. Its fill color
        // is then replaced by the yellow resource color.
        GradientDrawable gradientDrawable= (GradientDrawable) label.getBackground();
        gradientDrawable.setColor(getActivity().getResources().getColor(R.color.destiny_analyze_yellow));
        label.setTextColor(getActivity().getResources().getColor(R.color.destiny_analyze_text_yellow));
    }
}
