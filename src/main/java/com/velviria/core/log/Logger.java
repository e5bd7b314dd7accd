/*
 * Thin wrappers over android.util.Log. Debug output is gated by a static flag; info, warn and
 * error messages are always written.
 */
package com.velviria.core.log;

import android.util.Log;

/**
 * 推送模块的日志
 */
public final class Logger {

    /**
     * Only debug calls check this flag.
     */
    public static boolean DEBUG = false;

    private static final String TAG = "velviria";

    public static void log(String tag, String msg) {
        // Written at info level whatever the value of DEBUG.
        Log.i(tag, msg);
    }

    public static void print(String msg) {
        log(TAG, msg);
    }

    public static void debug(String msg) {
        debug(TAG, msg);
    }

    public static void debug(String tag, String msg) {
        if (DEBUG) {
            Log.d(tag, msg);
        }
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg, Throwable e) {
        Log.e(tag, msg, e);
    }
}
