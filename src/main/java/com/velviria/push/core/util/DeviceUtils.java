/*
 * Static lookups of device facts: OS release, device id, UI language and default time zone.
 */
package com.velviria.push.core.util;

import android.content.Context;
import android.os.Build;

import java.util.TimeZone;

/**
 * 设备信息
 */
public final class DeviceUtils {

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 设备号，与 oms.mmc.util.DeviceUtils 同一个
     */
    public static String getDeviceId(Context context) {
        // Delegates to the oms.mmc helper, so both places return the same id.
        return oms.mmc.util.DeviceUtils.getDeviceId(context);
    }

    public static String getLanguage(Context context) {
        // The language code of the current configuration's locale, such as "zh".
        return context.getResources().getConfiguration().locale.getLanguage();
    }

    public static String getTimeZone() {
        // The time zone ID, such as "Asia/Shanghai", rather than an offset.
        return TimeZone.getDefault().getID();
    }
}
