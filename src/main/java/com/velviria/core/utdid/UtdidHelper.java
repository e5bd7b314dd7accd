/*
 * Static helpers that read the telephony device ID and read or write one key in the system
 * settings table through the context's content resolver. A write happens only when the package
 * holds WRITE_SETTINGS; otherwise an error is logged and nothing is stored.
 */
package com.velviria.core.utdid;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public final class UtdidHelper {
    public static String getDeviceId(Context context) {
        String deviceId;
        try {
            deviceId = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
        } catch (Exception e) {
            // Any exception from the service lookup or from getDeviceId is swallowed here, so
            // callers get an empty string instead of an exception.
            deviceId = "";
            e.printStackTrace();
        }
        return deviceId;
    }

    public static String getSystemSetting(Context context, String key) {
        return Settings.System.getString(context.getContentResolver(), key);
    }

    public static void putSystemSetting(Context context, String key, String value) {
        if (context.getPackageManager().checkPermission(Manifest.permission.WRITE_SETTINGS, context.getPackageName()) != PackageManager.PERMISSION_GRANTED) {
            Log.e("Utdid", "utdid module must have the 'android.permission.WRITE_SETTINGS' permission!!");
        } else {
            Settings.System.putString(context.getContentResolver(), key, value);
        }
    }
}
