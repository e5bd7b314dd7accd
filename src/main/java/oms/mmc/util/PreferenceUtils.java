/*
 * Reads and writes single values in the private preferences file "update_data", the one file both
 * methods use. This file holds the online parameter cache and its open time, among other values.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.SharedPreferences;

public final class PreferenceUtils {

    /**
     * value must be non-null, because anything that is not one of the five listed types is stored
     * as value.toString().
     */
    public static void putValue(Context context, String key, Object value) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("update_data",
                                                                           Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();

        // Each type uses its own typed put, so getValue later returns the same boxed type. For
        // example, a Long stays a Long and is not turned into a String.
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            editor.putString(key, value.toString());
        }

        // commit writes synchronously, and its success result is ignored here.
        editor.commit();
    }

    public static Object getValue(Context context, String key, Object defaultObject) {
        SharedPreferences sharedPreferences = context.getSharedPreferences("update_data",
                                                                           Context.MODE_PRIVATE);
        // The value comes back in the type putValue stored it as; a missing key gives defaultObject.
        Object value = sharedPreferences.getAll().get(key);
        // The default is returned as it is, so a caller that stored a Long but passes a String
        // default still gets a Long back.
        return value != null ? value : defaultObject;
    }
}
