/*
 * Fetches the app's parameters as one JSON object and caches the raw text in preferences.
 * getParameter reads single keys from that cache. fetchParameters sends at most one request per
 * two hours outside debug mode, using the open time that ParameterCallback stores after a success.
 * The single shared instance holds the cache key and the time of the last fetch attempt, and the
 * callback reads both from it.
 */
package oms.mmc.onlineparams;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.base.http.HttpClient;
import com.velviria.base.http.HttpRequest;

import oms.mmc.util.DebugConfig;
import oms.mmc.util.PreferenceUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ParameterManager {
		/**
		 * Created lazily by getInstance with double-checked locking.
		 */
		private static ParameterManager instance = null;

		String cacheKey = "onlineData";
		
		/**
		 * 记录打开应用的时间
		 */
		long lastOpenTime;
		
		private ParameterManager() {
		}

		/**
		 * 获得单例对象
		 */
		public static ParameterManager getInstance() {
			if (instance == null) {
				synchronized (ParameterManager.class) {
					if (instance == null) {
						instance = new ParameterManager();
					}
				}
			}
			return instance;
		}
		
		/**
		 * 获取缓存中可用参数
		 * 
		 * @param key
		 *            键值
		 * @param defaultValue
		 *            默认值
		 */
		public final String getParameter(Context context, String key, String defaultValue) {
			// Appending "" turns the stored Object into a String, and a missing cache gives "",
			// which skips parsing.
			String cachedData = PreferenceUtils.getValue(context, cacheKey, "") + "";
			if (!TextUtils.isEmpty(cachedData)) {
				try {
					JSONObject jsonObj = new JSONObject(cachedData);

					if (jsonObj.has(key)) {
						// A key that is present wins over defaultValue even if its value is an
						// empty string, while unparsable cached text falls back to defaultValue.
						defaultValue = jsonObj.getString(key);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return defaultValue;
		}
		
		/**
		 * 获取和缓存在线参数，非调试模式下两小时内只请求一次
		 */
		public final void fetchParameters(Context context,
				String appId) {
			boolean shouldFetch = true;
			if (!DebugConfig.debug) {
				long openTimeValue = Long.parseLong(PreferenceUtils.getValue(context, "openTime", "0")
						+ "");
				// This time is recorded on each non-debug call, and ParameterCallback saves it as
				// openTime only after a successful response.
				lastOpenTime = System.currentTimeMillis();
				// The window is 2*60*60*1000 = 7,200,000 ms. For example, a stored 1,000,000 and a
				// current 8,300,000 differ by 7,300,000, so a new request is sent.
				if (openTimeValue == 0
						|| lastOpenTime - openTimeValue > 2 * 60 * 60 * 1000) {
					shouldFetch = true;
				} else {
					shouldFetch = false;
				}
			}
			
			if (shouldFetch) {
				String path = "https://generalapi.vendor.example/app/parameter" + "?appid=" + appId;

				HttpRequest.Builder builder = new HttpRequest.Builder(path);
				builder.responseType = 0;
				HttpRequest request = builder.build();

				HttpClient httpClient = HttpClient.getInstance(context);
				httpClient.send(request, new ParameterCallback(this, context));
			}
		}
	}
