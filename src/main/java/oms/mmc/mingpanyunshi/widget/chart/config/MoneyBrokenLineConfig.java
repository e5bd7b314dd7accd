/*
 * Supplies just the line colour; the highlight index and the label arrays are left to subclasses.
 */
package oms.mmc.mingpanyunshi.widget.chart.config;

import android.graphics.Color;

/**
 * 财运折线的配置
 */
public abstract class MoneyBrokenLineConfig implements IBrokenLineConfig {

    @Override
    public int onGetLineColor() {
        return Color.parseColor("#FFC816");
    }
}
