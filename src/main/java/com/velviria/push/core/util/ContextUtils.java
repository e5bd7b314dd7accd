/*
 * Reads the application's display label through the package manager and returns it as a String.
 */
package com.velviria.push.core.util;

import android.content.Context;

/**
 * 应用信息：应用名
 */
public final class ContextUtils {

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }
}
