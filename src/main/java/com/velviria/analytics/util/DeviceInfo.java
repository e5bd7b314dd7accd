/*
 * Gathers device and app facts for reports through static getters. init copies
 * AnalyticsManager.context into a static field, and every getter reads that field. Calling any
 * getter before init throws, because the field is still null. Numeric values are returned as
 * strings.
 */
package com.velviria.analytics.util;

import android.content.Context;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import com.velviria.analytics.core.manager.AnalyticsManager;
import com.velviria.push.core.util.DeviceUtils;

import oms.mmc.mingpanyunshi.util.PackageUtil;
import oms.mmc.util.NetworkUtils;
import oms.mmc.util.PackageUtils;

/**
 * 上报用的设备信息；先 init() 取得采集器的上下文
 */
public final class DeviceInfo {

    /**
     * Set only by init; every getter below depends on it.
     */
    private static Context context;

    public static void init() {
        context = AnalyticsManager.context;
    }

    public static String getAppVersion() {
        return PackageUtils.getVersionName(context);
    }

    public static String getChannel() {
        return PackageUtil.getChannel(context);
    }

    /**
     * 设备号
     */
    public static String getUserId() {
        return DeviceUtils.getDeviceId(context);
    }

    public static String getPhoneNumber() {
        try {
            // getLine1Number can throw when the phone permission is missing. Any exception becomes
            // an empty string.
            return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
        } catch (Exception e) {
            return "";
        }
    }

    public static String getScreenWidth() {
        // Width of the display in physical pixels, as a decimal string.
        return String.valueOf(context.getResources().getDisplayMetrics().widthPixels);
    }

    public static String getScreenHeight() {
        return String.valueOf(context.getResources().getDisplayMetrics().heightPixels);
    }

    public static String getNetworkType() {
        NetworkInfo info = NetworkUtils.getActiveNetworkInfo(context);
        // With no active network, the result is an empty string rather than null.
        return info == null ? "" : info.getTypeName();
    }

    public static boolean isWifiEnabled() {
        // The WifiManager is taken from the application context rather than the stored context.
        return ((WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE)).isWifiEnabled();
    }

    public static String getOperator() {
        // Exceptions from this lookup are not caught and reach the caller.
        return ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
    }
}
