package mmc.base.util;

import android.content.Context;

import oms.mmc.util.AppUtils;

/**
 * 运势页的设置
 */
public final class AnalyzeSettings {

    /**
     * 结果即运势标签是否显示：app.properties 的 SHOW_YUN_SHI 为 false 时隐藏，否则显示
     */
    public static boolean showYunShiTab(Context context) {
        // The comparison is case-sensitive: "False", "FALSE" or a null result all keep the tab
        // shown.
        return !"false".equals(AppUtils.readAssetProperty(context, "SHOW_YUN_SHI"));
    }
}
