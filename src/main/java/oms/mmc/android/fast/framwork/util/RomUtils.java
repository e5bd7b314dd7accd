/*
 * Detects MIUI by a non-empty system property and Flyme by the word flyme in Build.DISPLAY,
 * compared in lower case.
 */
package oms.mmc.android.fast.framwork.util;

import android.os.Build;
import android.text.TextUtils;

import java.lang.reflect.Method;

/**
 * 判断MIUI、Flyme系统
 */
final class RomUtils {

    static boolean isMiui() {
        return !TextUtils.isEmpty(getSystemProperty("ro.miui.ui.version.name"));
    }

    static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String key) {
        try {
            // android.os.SystemProperties is outside the public SDK, so it is reached by
            // reflection. Any failure returns null, which isMiui treats as not MIUI.
            Method get = Class.forName("android.os.SystemProperties").getMethod("get", String.class);
            return (String) get.invoke(null, key);
        } catch (Exception e) {
            return null;
        }
    }
}
