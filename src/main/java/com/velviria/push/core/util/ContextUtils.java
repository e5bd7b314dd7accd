package com.velviria.push.core.util;

import android.content.Context;
import android.text.TextUtils;

import oms.mmc.util.AppUtils;

/**
 * 应用信息：渠道与应用名
 */
public final class ContextUtils {

    /**
     * 渠道：先读 assets/app.properties，再读 manifest meta-data
     */
    public static String getChannel(Context context) {
        String channel = AppUtils.readAssetProperty(context, "UMENG_CHANNEL");
        if (TextUtils.isEmpty(channel)) {
            channel = AppUtils.getMetaData(context, "UMENG_CHANNEL");
        }
        return channel;
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
