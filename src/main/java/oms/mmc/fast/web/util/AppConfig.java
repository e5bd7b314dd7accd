package oms.mmc.fast.web.util;

import android.content.Context;
import android.os.Build;

/**
 * Keeps static app settings: a config file name, a support flag set once at class load from the
 * SDK level, and the application context stored by init.
 */
public final class AppConfig {

    private static String configFileName = "app.config";
    private static boolean supported;

    //application context
    private static Context appContext;

    static {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {
            // Left false on devices below Gingerbread.
            supported = true;
        }
    }

    public static void init(Context context) {
        // Stores the application context, not the passed Context, so an Activity passed in is not
        // retained.
        appContext = context.getApplicationContext();
    }

}
