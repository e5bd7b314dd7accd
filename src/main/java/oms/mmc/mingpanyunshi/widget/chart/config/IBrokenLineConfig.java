package oms.mmc.mingpanyunshi.widget.chart.config;

/**
 * 折线图的配置
 */
public interface IBrokenLineConfig {

    /**
     * 底部需要突出显示的点（今天）
     */
    int onGetBottomStressPointIndex();

    /**
     * 底部文字（周一到周日）
     */
    String[] onGetBottomTextArr();

    /**
     * 左侧刻度文字，自上而下
     */
    String[] onGetLeftTextArr();

    /**
     * 折线颜色
     */
    int onGetLineColor();
}
