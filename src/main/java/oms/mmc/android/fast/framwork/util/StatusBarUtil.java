/*
 * Static helpers for window chrome. They cover dark status bar icons on MIUI and Flyme ROMs,
 * setting and clearing the full-screen flag, a transparent status bar drawn over content, hiding
 * the soft keyboard, and a density-scaled length. The SDK version flags are computed once, when
 * the class loads.
 */
package oms.mmc.android.fast.framwork.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.os.Build;
import android.os.IBinder;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public final class StatusBarUtil {
    public static float density = 0.0F;
    private static Boolean darkModeChecked = null;
    private static Boolean flymeDarkModeChecked = null;
    private static Boolean miuiDarkModeChecked = null;
    private static Integer statusBarHeightCache = null;
    private static int statusBarColorCache = -1;
    /**
     * Fixed at class load from the running device's SDK level.
     */
    public static boolean isApi14OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    public static boolean isApi11OrAbove = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;
    public static boolean isBelowApi11 = Build.VERSION.SDK_INT < Build.VERSION_CODES.HONEYCOMB;

    public StatusBarUtil() {
    }

    /**
     * Divides the screen dpi by the 160-dpi baseline and multiplies by 8, giving 8 dp in pixels.
     * For example, 480 dpi gives 3.0, and 3.0 times 8 is 24.0.
     */
    public static float getDensityUnit(Context context) {
        Resources resources = context.getResources();
        DisplayMetrics displayMetrics = resources.getDisplayMetrics();
        float dpi = (float)displayMetrics.densityDpi;
        float density = dpi / DisplayMetrics.DENSITY_DEFAULT;
        density *= 8.0F;
        return density;
    }

    /**
     * Acts only on API 21 and above. The MIUI and Flyme checks are independent, so a ROM that
     * matches both gets both treatments. The boolean results are discarded.
     */
    public static void setLightStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (RomUtils.isMiui()) {
                setMiuiDarkMode(activity);
            }

            if (RomUtils.isFlyme()) {
                setMeizuDarkMode(activity);
            }
        }

    }

    /**
     * A null view does nothing; otherwise the keyboard is hidden for the window the view is
     * attached to.
     */
    public static void hideKeyboard(View view) {
        if (view != null) {
            Context context = view.getContext();
            InputMethodManager imm = (InputMethodManager)context.getSystemService(Context.INPUT_METHOD_SERVICE);
            IBinder token = view.getWindowToken();
            imm.hideSoftInputFromWindow(token, 0);
            return;
        }
    }

    /**
     * Reads, modifies and writes back the window attributes, so every other flag is kept; below
     * API 21 nothing happens.
     */
    public static void setFullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
        }

    }

    /**
     * Clears only the full-screen bit and keeps the other attribute flags.
     */
    public static void clearFullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            WindowManager.LayoutParams params = activity.getWindow().getAttributes();
            params.flags &= ~WindowManager.LayoutParams.FLAG_FULLSCREEN;
            activity.getWindow().setAttributes(params);
        }

    }

    /**
     * Clearing the translucent flag and adding the system-bar-backgrounds flag lets
     * setStatusBarColor take effect. The layout flags draw content under the status bar. Below API
     * 21 nothing changes.
     */
    public static void setTransparentStatusBar(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            window.setNavigationBarColor(Color.BLACK);
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            View decorView = window.getDecorView();
            int option = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            decorView.setSystemUiVisibility(option);
            if (!RomUtils.isMiui() && !RomUtils.isFlyme()) {
                // Alpha 51 of 255 gives about a 20% black scrim on other ROMs; MIUI and Flyme get
                // a fully transparent bar instead.
                window.setStatusBarColor(Color.argb(51, 0, 0, 0));
            } else {
                window.setStatusBarColor(Color.TRANSPARENT);
            }

        }
    }


    /**
     * Works in two steps. On API 23 and above, it ORs the standard light-status-bar flag into the
     * decor view's existing flags, which gives dark icons. It then tries MIUI's own flag by
     * reflection. It returns true only if that reflective call succeeds.
     */
    private static boolean setMiuiDarkMode(Activity activity) {
        Window window = activity.getWindow();
        boolean result = false;
        int darkModeFlag = 0;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            View decor = window.getDecorView();
            int ui = decor.getSystemUiVisibility();
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR gives dark icons on API 23+.
                darkModeFlag = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            }

            ui |= darkModeFlag;
            decor.setSystemUiVisibility(ui);
        }

        Class cls = activity.getWindow().getClass();

        try {
            // MIUI exposes the dark status bar flag through its own window API
            Class mLayoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            Field field = mLayoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE");
            // The field is static, so the object argument to getInt is ignored.
            int darkModeFlag1 = field.getInt(mLayoutParams);
            Method m = cls.getMethod("setExtraFlags", Integer.TYPE, Integer.TYPE);
            // Calls setExtraFlags on the window with the MIUI flag as both arguments.
            m.invoke(activity.getWindow(), darkModeFlag1, darkModeFlag1);
            result = true;
        } catch (Exception e) {
            // MIUI window flags are not available
        }
        return result;
    }

    /**
     * Reads Flyme's dark-icon constant and ORs it into the hidden meizuFlags field of the current
     * window attributes. setAttributes then hands the changed params back to the window. It
     * returns false for a null activity or when either field is absent, since the reflection then
     * throws.
     */
    private static boolean setMeizuDarkMode(Activity activity) {

        boolean result = false;
        if (activity != null) {
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field field = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field realField = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                field.setAccessible(true);
                realField.setAccessible(true);
                int value = field.getInt(null);
                int origin = realField.getInt(lp);
                origin |= value;
                realField.setInt(lp, origin);
                activity.getWindow().setAttributes(lp);
                result = true;
            } catch (Exception e) {
                // Meizu window flags are not available
            }
        }

        return result;
    }

}
