package com.velviria.core.utdid;

import android.content.Context;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.Log;

public final class UtdidHelper {
    public static String getDeviceId2(Context context) {
        String str;
        try {
            // Any exception from the telephony lookup yields "" instead of throwing; a null from
            // getDeviceId itself is still returned as null.
            str = ((TelephonyManager) context.getSystemService("phone")).getDeviceId();
        } catch (Exception e) {
            Exception exc = e;
            str = "";
            exc.printStackTrace();
        }
        return str;
    }

    public static String getSystemSetting(Context context, String key) {
        return Settings.System.getString(context.getContentResolver(), key);
    }

    public static void putSystemSetting(Context context, String str, String str2) {
        // checkPermission returns 0 when granted; without the permission the value is only logged
        // and nothing is written.
        if (context.getPackageManager().checkPermission("android.permission.WRITE_SETTINGS", context.getPackageName()) != 0) {
            Log.e("Utdid", "utdid module must have the 'android.permission.WRITE_SETTINGS' permission!!");
        } else {
            Settings.System.putString(context.getContentResolver(), str, str2);
        }
    }
}
