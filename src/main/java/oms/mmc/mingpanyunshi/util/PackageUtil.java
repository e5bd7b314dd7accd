/*
 * Reads app and package facts used as request parameters. The channel is taken first from
 * assets/app.properties, then from manifest meta-data, then from a fixed default. It also gives
 * the package name, version code, version name and the traditional-Chinese check. Lookups fall
 * back to null, 0, "Unknown" or the default instead of throwing when data is absent.
 */
package oms.mmc.mingpanyunshi.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;

public class PackageUtil {

    /**
     * Loads assets/app.properties on every call and returns the trimmed value for key. An absent
     * key, an empty value or an IOException (such as no such asset) gives null, while a value of
     * only spaces comes back as "".
     */
    public static String getAppProperties(Context context, String key) {
        try {
            Properties p = new Properties();
            InputStream in = context.getAssets().open("app.properties");
            p.load(in);
            in.close();
            String result = p.getProperty(key);
            if (result != null && !"".equals(result)) {
                result = result.trim();
                return result;
            } else
                return null;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 获取channel，依次读取 app.properties 和 meta-data.
     * @return 如果都没有就返回默认渠道名.
     */
    public static String getChannel(Context ctx) {
        String channel = getAppProperties(ctx, "UMENG_CHANNEL");
        // isEmpty covers both null and "", so a blank properties value still falls through to
        // meta-data and then to the default.
        if (TextUtils.isEmpty(channel)) {
            channel = getMetaData(ctx,"UMENG_CHANNEL");
        }
        if (TextUtils.isEmpty(channel)) {
            channel = "灵机妙算";
        }
        return channel;
    }

    /**
     * Any failure, including a manifest with no meta-data bundle at all, is swallowed and yields
     * null.
     */
    public static String getMetaData(Context ctx, String key) {
        String channel = null;
        ApplicationInfo appInfo = null;
        try {
            appInfo = ctx.getPackageManager().getApplicationInfo(ctx.getPackageName(),PackageManager.GET_META_DATA);
            channel = appInfo.metaData.getString(key);
        } catch (Exception e){}
        return channel;
    }

    public static String getPackageName(Context ctx) {
        return ctx.getApplicationContext().getPackageName();
    }

    public static int getVersionCode(Context context)
    {
        //获取包管理器
        PackageManager pm = context.getPackageManager();
        int versionCode = 0;
        try
        {
            //获取包信息
            PackageInfo packageInfo = pm.getPackageInfo(
                    context.getPackageName(), PackageManager.GET_ACTIVITIES | PackageManager.GET_SIGNATURES);

            // Stays 0 if the package can't be found.
            versionCode = packageInfo.versionCode;
        }
        catch (PackageManager.NameNotFoundException e)
        {
        }

        return versionCode;
    }

    /**
     * 获取应用程序的版本名
     *
     * @return 返回版本名
     */
    public static String getVersionName(Context context)
    {
        // 获取packagemanager的实例
        PackageManager packageManager = context.getPackageManager();
        PackageInfo packInfo;
        // Returned as is when the package can't be found.
        String version = "Unknown";
        try {
            packInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
            version = packInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {

        }
        return version;
    }

    /**
     * 繁体
     */
    public static boolean isFanti(Context context) {
        // Same rule as Func.isFanti: true for any default-locale country other than CN, or for one
        // fixed channel name.
        return !Locale.getDefault().getCountry().equalsIgnoreCase("CN") || "lingjimiaosuan_gm".equals(PackageUtil.getChannel(context));
    }
}
