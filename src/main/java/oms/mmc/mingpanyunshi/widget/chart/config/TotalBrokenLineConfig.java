/*
 * Sets the line colour alone; subclasses provide the stress index and the bottom and left texts.
 */
package oms.mmc.mingpanyunshi.widget.chart.config;

import android.graphics.Color;

/**
 * 综合折线的配置
 */
public abstract class TotalBrokenLineConfig implements IBrokenLineConfig {

    @Override
    public int onGetLineColor() {
        return Color.parseColor("#8943C9");
    }
}
