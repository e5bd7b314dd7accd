/*
 * Fixes only the line colour; subclasses still supply the highlight index and both label arrays.
 */
package oms.mmc.mingpanyunshi.widget.chart.config;

import android.graphics.Color;

/**
 * 爱情折线的配置
 */
public abstract class LoveBrokenLineConfig implements IBrokenLineConfig {

    @Override
    public int onGetLineColor() {
        return Color.parseColor("#FF669B");
    }
}
