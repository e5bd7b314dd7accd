/*
 * Stores and reads simple values in the private "update_data" preferences file, picking the typed
 * accessor from the runtime class of the value or default. Writes go through ApplyCompat, which
 * uses the asynchronous Editor.apply when the runtime has it and otherwise falls back to the
 * synchronous commit.
 */
package oms.mmc.version.update;

import android.content.Context;
import android.content.SharedPreferences;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public final class SpUtils {
	private final static String FILE_NAME = "update_data";

	public static void put(Context ctx, String key, Object data) {

		SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sp.edit();

		if (data instanceof String) {
			editor.putString(key, (String) data);
		} else if (data instanceof Integer) {
			editor.putInt(key, ((Integer) data).intValue());
		} else if (data instanceof Boolean) {
			editor.putBoolean(key, ((Boolean) data).booleanValue());
		} else if (data instanceof Float) {
			editor.putFloat(key, ((Float) data).floatValue());
		} else if (data instanceof Long) {
			editor.putLong(key, ((Long) data).longValue());
		} else {
			// Any other type is saved as its toString() text; a null data reaches this branch and
			// throws NullPointerException.
			editor.putString(key, data.toString());
		}

		ApplyCompat.apply(editor);
	}

	public static Object get(Context ctx, String key, Object defValue) {

		SharedPreferences sp = ctx.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);

		// The default's class decides how the key is read, so callers must pass a default of the
		// stored type, e.g. Integer 0 for a count; a mismatched stored type makes the preferences
		// getter throw ClassCastException, and an unsupported or null default returns null.
		if (defValue instanceof String) {
			return sp.getString(key, (String) defValue);
		} else if (defValue instanceof Integer) {
			return sp.getInt(key, ((Integer) defValue).intValue());
		} else if (defValue instanceof Boolean) {
			return sp.getBoolean(key, ((Boolean) defValue).booleanValue());
		} else if (defValue instanceof Float) {
			return sp.getFloat(key, ((Float) defValue).floatValue());
		} else if (defValue instanceof Long) {
			return sp.getLong(key, ((Long) defValue).longValue());
		} else {
			return null;
		}
	}

	private static final class ApplyCompat {
		/**
		 * Looked up once when the class is initialized; it is null if Editor has no apply method.
		 */
		private static final Method applyMethod = findApplyMethod();

		private static Method findApplyMethod() {
			Method method = null;
			try {
				method = SharedPreferences.Editor.class.getMethod("apply");
			} catch (NoSuchMethodException e) {
			}
			return method;
		}

		public static void apply(SharedPreferences.Editor editor) {
			try {
				if (applyMethod != null) {
					applyMethod.invoke(editor);
					return;
				}
			} catch (IllegalArgumentException e) {
			} catch (IllegalAccessException e) {
			} catch (InvocationTargetException e) {
			}
			// Reached when apply is missing or its reflective call throws, so the edit is still
			// saved.
			editor.commit();
		}
	}

}
