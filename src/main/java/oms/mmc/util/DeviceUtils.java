/*
 * Returns the platform's ANDROID_ID setting as the device identifier, read through the context's
 * content resolver.
 */
package oms.mmc.util;

import android.content.Context;
import android.provider.Settings;

/**
 * 设备信息
 */
public final class DeviceUtils {

	/**
	 * 设备标识：系统的 ANDROID_ID
	 */
	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}
}
