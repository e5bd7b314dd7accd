/*
 * Only the line colour is fixed here; subclasses give the highlighted index and both label arrays.
 */
package oms.mmc.mingpanyunshi.widget.chart.config;

import android.graphics.Color;

/**
 * 事业折线的配置
 */
public abstract class WorkBrokenLineConfig implements IBrokenLineConfig {

    @Override
    public int onGetLineColor() {
        return Color.parseColor("#2EC9FF");
    }
}
