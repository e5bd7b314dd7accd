/*
 * Process-wide setup: onCreate checks the Umeng key and channel from the asset properties, starts
 * analytics, sets debug mode from the app's signature, turns on crash logging when external
 * storage is mounted and builds the pay component factory. Static fields hold the current activity
 * and pay listener, set by setCurrent and cleared by release.
 */
package oms.mmc.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

import oms.mmc.app.helper.ApplicationHelper;
import oms.mmc.base.PayComponentFactory;
import oms.mmc.pay.wxpay.WxPayListener;
import oms.mmc.security.SignatureUtils;
import oms.mmc.util.AppUtils;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.FileUtils;
import oms.mmc.util.StorageUtils;
import oms.mmc.web.WebPayResultHandler;

public class MMCApplication extends Application {
	private static WxPayListener payManager;

	private static Activity currentActivity;

	public static void release() {
		payManager = null;
		currentActivity = null;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		initialized = true;
		
		String UMENG_APPKEY = AppUtils.readAssetProperty(this, "UMENG_APPKEY");
		String UMENG_CHANNEL = AppUtils.readAssetProperty(this, "UMENG_CHANNEL");

		// Both values are required; an empty key or channel stops startup with a
		// NullPointerException whose message asks to check the properties file.
		if(FileUtils.isEmpty(UMENG_APPKEY) || FileUtils.isEmpty(UMENG_CHANNEL)){
			throw new NullPointerException("友盟id或渠道为空，请检查app.properies文件是否添加");
		}

		MobclickAgent.startWithConfigure(new MobclickAgent.UMAnalyticsConfig(this, UMENG_APPKEY, UMENG_CHANNEL));
		ApplicationHelper.init(this);

		// 初始化DebugConfig
		String packageName = getPackageName();
		String signMd5 = SignatureUtils.getSignature(this, packageName);

		final String DEFAULT_SIGN_MD5 = "67F9AFC6729316FEDFBE540A68BD481774CDB695";
		// Debug mode is on only when the signature equals the fixed value, ignoring letter case; a
		// different or null signature leaves it off.
		boolean isDebug = DEFAULT_SIGN_MD5.equalsIgnoreCase(signMd5);

		DebugConfig.setDebug(isDebug);

		if (!FileUtils.isExternalStorageMounted()) {
			DebugConfig.setCrashReport(false);
		} else {
			String UMENG_KEY = AppUtils.readAssetProperty(this, "UMENG_APPKEY");
			if(!FileUtils.isEmpty(UMENG_KEY)) {
				DebugConfig.setCrashReport(true);
				// Logs go into a folder named after the app key under StorageUtils.rootDir,
				// created if absent, and the report task uploads what earlier runs left there.
				File file = new File(StorageUtils.rootDir, UMENG_KEY);
				if(!file.exists()){
					file.mkdirs();
				}
				DebugConfig.setLogDir(file.getAbsolutePath());
				if (!DebugConfig.reportSent) {
					new Thread(new ErrorReportTask(this)).start();
				}
			}
		}

        dataManager = new PayComponentFactory();
        dataManager.componentClasses.put("pay_version_manager_key_web", WebPayResultHandler.class);
	}

	static boolean initialized = false;

	/**
	 * Returns null when the application is not an MMCApplication; the field is also null until
	 * onCreate has run.
	 */
	public static PayComponentFactory getDataManager(Context context) {
		Context appContext = context.getApplicationContext();
		if(appContext instanceof MMCApplication) {
			return ((MMCApplication) appContext).dataManager;
		} else {
			return null;
		}
	}

	public static void setCurrent(Activity activity, WxPayListener payManager) {
		currentActivity = activity;
		MMCApplication.payManager = payManager;
	}

	public PayComponentFactory dataManager;

}
