/*
 * Shows the month's four average scores as a polygon chart. onRender reads the averages from the
 * month section of the first data object, loads the category labels from a string array resource,
 * and passes labels, scores and this template's colors to PolygonView.config together.
 */
package oms.mmc.mingpanyunshi.model.delegate;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mmc.yunshi.R;

import oms.mmc.android.fast.framwork.util.ViewFinder;
import oms.mmc.android.fast.framwork.widget.rv.base.ItemDataWrapper;
import oms.mmc.android.fast.framwork.widget.rv.base.BaseTemplate;
import oms.mmc.mingpanyunshi.bean.YunShi;
import oms.mmc.mingpanyunshi.widget.chart.PolygonView;

public class DestinyAnalyzePolygonChartTpl extends BaseTemplate<ItemDataWrapper> {

    private PolygonView polygonView;

    /**
     * Index-aligned with the score array built in onRender, so the first color belongs to the
     * first score, and so on for all four.
     */
    private int[] scoreValueColorArr = {
            Color.parseColor("#2EC9FF"),
            Color.parseColor("#FF6A91"),
            Color.parseColor("#8943C9"),
            Color.parseColor("#DBA700")
    };

    @Override
    public void onFindView(ViewFinder holder) {
        super.onFindView(holder);
        polygonView = holder.findView(R.id.polygonView);
    }

    @Override
    public View onLayoutView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.yunshi_item_destiny_analy_polygon_chart, parent, false);
    }

    @Override
    protected void onRender(ItemDataWrapper data) {
        YunShi yunShi = (YunShi) data.getDatas().get(0);

        // The scores are in the order today, wealth, career, emotion, and this order must match
        // the category text array and the color array above.
        int[] scoreValueArr = {Integer.valueOf(yunShi.getMonth().getAverage_today()), Integer.valueOf(yunShi.getMonth().getAverage_wealth()), Integer.valueOf(yunShi.getMonth().getAverage_career()), Integer.valueOf(yunShi.getMonth().getAverage_emotion())};
        // Labels are read through the application context's resources, not the activity's own.
        String[] categoryTextArr = getActivity().getApplicationContext().getResources().getStringArray(R.array.lingji_destiny_analyze_month_polygon_chart_category_text);

        polygonView.config(categoryTextArr, scoreValueArr, scoreValueColorArr);
    }

}
