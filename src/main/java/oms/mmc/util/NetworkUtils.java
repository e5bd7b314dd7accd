package oms.mmc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public final class NetworkUtils {

	/**
	 * 获得当前正在使用的网络，查看网络是否连接
	 * 
	 * @param context
	 *            The context
	 */
	public static NetworkInfo getActiveNetworkInfo(final Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Null when the service is unavailable, so callers treat it as no network.
		if (connectivity == null) {
			return null;
		}

		return connectivity.getActiveNetworkInfo();
	}

	/**
	 * 当前网络是否连通
	 * 
	 * @param context
	 *            The context
	 */
	public static boolean isNetworkAvailable(final Context context) {
		NetworkInfo networkInfo = getActiveNetworkInfo(context);
		if (networkInfo == null) {
			return false;
		}
		// Available is not the same as connected; only a connected network counts.
		return networkInfo.isConnected();
	}
}
