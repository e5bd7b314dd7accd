/*
 * Process-wide holder for one reusable Toast, so successive login messages replace the text of the
 * same toast instead of stacking new ones.
 */
package com.velviria.linghit.login.base;

import android.content.Context;
import android.widget.Toast;

/**
 * 注册登录使用Toast的地方会使用该Toast
 */
public class ToastHelper {

    private static volatile ToastHelper sInstance;
    private Toast toast;

    private ToastHelper() {

    }

    public static ToastHelper getInstance() {
        if (sInstance == null) {
            synchronized (ToastHelper.class) {
                sInstance = new ToastHelper();
            }
        }
        return sInstance;
    }

    public final void showToast(Context context, int resId) {
        // The toast is built with the first caller's context and reused afterwards; contexts
        // passed on later calls are ignored.
        if (toast == null) {
            toast = Toast.makeText(context, resId, Toast.LENGTH_SHORT);
        }
        toast.setText(resId);
        toast.show();
    }

    public final void showToast(Context context, String msg) {
        if (toast == null) {
            toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
        }
        toast.setText(msg);
        toast.show();
    }
}
