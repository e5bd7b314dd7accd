/*
 * Looks up installed package information, giving null or "Unknown" instead of throwing when a
 * package is not found.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

/**
 * 获取当前安装包information的工具类
 */
public final class PackageUtils {
	
	/**
	 * 获取当前的PackageInfo
	 */
	public static PackageInfo getPackageInfo(Context context) {
		return getPackageInfoByName(context, context.getPackageName());
	}
	
	/**
	 * 根据包名获取packageInfo
	 */
	public static PackageInfo getPackageInfoByName(Context context, String packageName) {
		PackageInfo packageInfo = null;
		try {
			// Flag 0 asks for the basic information only, and NameNotFoundException is swallowed
			// so callers test for null.
			packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
		} catch (PackageManager.NameNotFoundException e) {
		}
		return packageInfo;
	}
	
	/**
	 * 获取当前的versionName
	 */
	public static String getVersionName(Context context) {
		PackageInfo packageInfo = PackageUtils.getPackageInfo(context);
		// versionName itself may still be null if the manifest sets none, and only a missing
		// package gives "Unknown".
		return packageInfo == null ? "Unknown" : packageInfo.versionName;
	}
}
