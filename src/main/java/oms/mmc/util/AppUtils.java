/*
 * Static helpers that convert units, build styled text, read app settings and start other apps by
 * intent, returning false or null in place of throwing.
 */
package oms.mmc.util;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.text.Spannable;
import android.text.SpannableStringBuilder;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Locale;
import java.util.Properties;

/**
 * App相关操作类
 */
public final class AppUtils {
	
	/**
	 * 把dip值转换成px值
	 * 
	 * @param context
	 *            The context
	 * @param dipValue
	 *            The dip value
	 */
	public static int dp2px(Context context, float dipValue) {
		float scale = context.getResources().getDisplayMetrics().density;
		// Adding 0.5 rounds to the nearest pixel: 3 dp at density 1.5 gives 4.5 + 0.5 = 5.
		return (int) (dipValue * scale + 0.5f);
	}
	
	public static SpannableStringBuilder appendSpans(SpannableStringBuilder builder, CharSequence text, Object... objects) {
		int start = builder.length();
		builder.append(text);
		for (Object object : objects) {
			// Every span covers just the text appended in this call. With "ab" already present and
			// "cd" appended, each span covers 2 to 4, and exclusive bounds keep later text at
			// either edge uncovered.
			builder.setSpan(object, start, builder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		}
		return builder;
	}

	public static String readAssetProperty(Context context, String key) {
		try {
			Properties properties = new Properties();
			// The asset is opened and parsed again on every call, and nothing is cached.
			InputStream inputStream = context.getAssets().open("app.properties");
			properties.load(inputStream);
			inputStream.close();
			String value = properties.getProperty(key);
			// The empty check runs before trimming, so a value of only spaces comes back as an
			// empty string, while a missing key, an empty value or an IOException gives null.
			if (value != null && !"".equals(value))
				return value.trim();
		} catch (IOException e) {
		}
		return null;
	}
	
	/**
	 * 判断当前Context是否可用，通常用于Dialog.show前的判断
	 * 
	 * @return context是否不可用
	 */
	public static boolean isContextInvalid(Context context) {
		boolean invalid = false;
		if (context != null) {
			if (context instanceof Activity) {
				// isDestroyed exists only from API 17, so on older versions only isFinishing
				// decides, and any non-Activity context counts as valid.
				invalid = ((Activity) context).isFinishing()
						|| (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && ((Activity) context).isDestroyed());
			}
		} else {
			invalid = true;
		}

		return invalid;
	}
	
	public static String getMetaData(final Context context, String name) {
		String value = null;
		try {
			PackageManager packageManager = context.getPackageManager();
			ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			// A missing metaData bundle or key ends in null, because every exception here is
			// caught.
			value = applicationInfo.metaData.getString(name);
		} catch (Exception e) {
		}
		return value;
	}
	
	/**
	 * 判断微信是否安装
	 */
	public static boolean isWeChatInstalled(Context context) {
		// Relies on getPackageInfoByName returning null when the package is not found.
		PackageInfo info = PackageUtils.getPackageInfoByName(context, "com.tencent.mm");
        return info != null;
    }
	
	/**
	 * 获得语种，0是代表中国，1代表香港，2代表台湾，3代表英语
	 *
	 */
	public static int getLocaleCode(Context context) {
		Locale locale = context.getResources().getConfiguration().locale;
		String country = locale.getCountry();
		// Starting at 1 makes HK and any non-English locale outside CN and TW give 1. For example,
		// fr_FR gives 1, en_US gives 3 and zh_TW gives 2.
		int languageCode = 1;
		if ("CN".equals(country)) {
			languageCode = 0;
		} else if ("HK".equals(country)) {

		} else if ("TW".equals(country)) {
			languageCode = 2;
		} else {
			String language = locale.getLanguage();
			if ("en".equals(language)) {
				languageCode = 3;
			}
		}
		return languageCode;
	}
	
	/**
	 * 跳转到google play
	 * @return true 成功，false失败
	 */
	public static boolean openMarket(Context context, String googleId) {
		// The store package is tried first. Any failure falls through to findMarketIntent, and
		// false is returned only when no fallback resolves or it also fails to start.
		Uri uri = Uri.parse("market://details?id=" + googleId);
		Intent mintent = new Intent(Intent.ACTION_VIEW, uri);
		mintent.setPackage("com.android.vending");

		// NEW_TASK lets this start from a non-Activity context, such as the application context.
		mintent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		try {
			context.startActivity(mintent);
		} catch (Exception e) {
			DebugConfig.logException(e.getMessage(), e);

			Intent browse_intent = findMarketIntent(context);

			if (browse_intent == null) {
				return false;
			}
			// The fallback intent carries only a package, so the details URI must be set here
			// before starting.
			browse_intent.setData(uri);
			browse_intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			try {
				context.startActivity(browse_intent);
			} catch (ActivityNotFoundException ae) {
				DebugConfig.logException(ae.getMessage(), ae);
				return false;
			}
		}
		return true;
	}

	private static Intent findMarketIntent(Context context) {
		// A details URI with an empty id is enough to find which activities handle the market
		// scheme.
		Uri browse_url = Uri.parse("market://details?id=");
		Intent browse_intent = new Intent(Intent.ACTION_VIEW, browse_url);

		List<ResolveInfo> apps = null;
		try {
			apps = context.getPackageManager().queryIntentActivities(browse_intent, 0);
			if (apps != null && apps.size() > 0) {
				for (int i = 0; i < apps.size(); i++) {
					ResolveInfo temp = apps.get(i);
					if ("com.android.vending".equals(temp.activityInfo.packageName)) {
						Intent new_browse_intent = new Intent();
						new_browse_intent.setPackage(temp.activityInfo.packageName);
						// Only the com.android.vending handler is accepted. Any other resolver, an
						// empty result or a query exception gives null.
						return new_browse_intent;
					}
				}
				return null;
			} else {
				return null;
			}
		} catch (Exception e) {
			DebugConfig.logException("", e);
		}
		return null;
	}
	
	public static boolean openWeChat(Context context, String path) {
		try {
			Intent i = new Intent(Intent.ACTION_VIEW);
			i.setPackage("com.tencent.mm");
			i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			Uri url = Uri.parse(path);
			i.setData(url);
			// Any failure to start, including an unparsable path or no matching activity, is
			// logged and gives false.
			context.startActivity(i);
			return true;
		} catch (Exception e) {
			DebugConfig.logException(e.getMessage(), e);
		}
		return false;
	}
	
	public static boolean openBrowser(Context context, String url) {
		Intent mIntent = new Intent(Intent.ACTION_VIEW);
		mIntent.setData(Uri.parse(url));
		mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

		// A copy is used so that mIntent keeps no package for the resolver query in the fallback.
		Intent toOpenBrowser = new Intent(mIntent);
		try {
			toOpenBrowser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			toOpenBrowser.setPackage("com.android.browser");
			context.startActivity(toOpenBrowser);
			return true;
		} catch (Exception e) {
			DebugConfig.logException(e.getMessage(), e);

			try {
				List<ResolveInfo> apps = context.getPackageManager().queryIntentActivities(mIntent,
						PackageManager.MATCH_DEFAULT_ONLY);
				if (apps != null && apps.size() > 0) {
					// The fallback takes the first default-category resolver in list order, and
					// the choice is left to the PackageManager.
					mIntent.setPackage(apps.get(0).activityInfo.packageName);
					context.startActivity(mIntent);
					return true;
				} else {
					DebugConfig.logMessage("list 为空!");
				}
			} catch (Exception eq) {
				DebugConfig.logException(eq.getMessage(), eq);
			}
		}
		return false;
	}
	
}
