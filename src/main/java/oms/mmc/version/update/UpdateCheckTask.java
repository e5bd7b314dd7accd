/*
 * Reads the latest-version record from online parameters and compares its versionCode with the
 * installed one. Only when the record is newer does it copy the record into the UpdateChecker
 * singleton, clear forceCheck, and either start a download or show the dialog. It returns quietly
 * when the activity is unusable, the record is empty, or package info is missing.
 */
package oms.mmc.version.update;

import android.app.Activity;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

import oms.mmc.onlineparams.ParameterManager;
import oms.mmc.util.AppUtils;
import oms.mmc.util.DebugConfig;
import oms.mmc.util.PackageUtils;

/**
 * 检查更新：最新版本的记录来自该 appid 的在线参数 update_version，
 * 如 {"versionCode":2,"versionName":"2.0","title":"…","message":"…","url":"…","fileName":"yscy.apk","mode":0}；
 * 比当前安装的版本新时填好 UpdateChecker 并弹出更新对话框；后台下载模式（mode 1）先下载，下载完成才弹出安装对话框
 */
public final class UpdateCheckTask implements Runnable {

	final VersionUpdater updater;
	final Activity activity;
	final String appId;

	public UpdateCheckTask(VersionUpdater updater, Activity activity, String appId) {
		this.updater = updater;
		this.activity = activity;
		this.appId = appId;
	}

	@Override
	public final void run() {
		if (AppUtils.isContextInvalid(activity)) {
			return;
		}
		String record = ParameterManager.getInstance().getParameter(activity, "update_version", "");
		PackageInfo info = PackageUtils.getPackageInfo(activity);
		if (TextUtils.isEmpty(record) || info == null) {
			return;
		}
		try {
			JSONObject json = new JSONObject(record);
			// Equal codes count as up to date: a record of 2 against an installed 2 returns here,
			// while 3 against 2 goes on.
			if (json.getInt("versionCode") <= info.versionCode) {
				return;
			}
			UpdateChecker checker = UpdateChecker.getInstance();
			checker.versionName = json.optString("versionName");
			checker.dialogTitle = json.optString("title");
			checker.updateMessage = json.optString("message");
			// versionCode and url are required and throw JSONException when missing, so nothing is
			// shown. Optional texts default to empty, fileName to update.apk, and mode to the
			// dialog mode.
			checker.downloadUrl = json.getString("url");
			checker.fileName = json.optString("fileName", "update.apk");
			checker.updateMode = json.optInt("mode", UpdateChecker.UPDATE_DIALOG);
			updater.forceCheck = false;
			if (checker.updateMode == UpdateChecker.UPDATE_AUTO) {
				checker.startDownload(activity);
			} else {
				checker.showDialog(activity);
			}
		} catch (JSONException e) {
			DebugConfig.logException("更新记录 " + appId + " 格式错误", e);
		}
	}
}
