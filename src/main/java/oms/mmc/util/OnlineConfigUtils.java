/*
 * Thin wrappers around the online config agent singleton: updateConfig asks it to refresh, and
 * getConfigParam reads one key from it.
 */
package oms.mmc.util;

import android.content.Context;

import com.umeng.onlineconfig.OnlineConfigAgent;

public final class OnlineConfigUtils {

    public static String configName = "mmc_lingjishop";

    /**
     * 根据key获取参数
     */
    public static String getConfigParam(Context context, String key) {
        return OnlineConfigAgent.getInstance().getConfigParams(context, key);
    }

    public static void updateConfig(Context context) {
        OnlineConfigAgent.getInstance().updateOnlineConfig(context);
    }

}
