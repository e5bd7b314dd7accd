/*
 * Singleton that holds the update settings and state and starts the update flow. showDialog
 * records today's date and builds an UpdateDialog whose confirm and close buttons are wired to
 * listeners that read this object's fields. Confirming may call startDownload, which enqueues an
 * OkHttp request on the shared UpdateManager. The notification, progress dialog and downloading
 * flag live here so the listeners created at each step can share them.
 */
package oms.mmc.version.update;

import android.app.NotificationManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Environment;
import android.support.v4.app.NotificationCompat;

import com.umeng.analytics.MobclickAgent;
import com.velviria.base.http.HttpClient;

import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Request;

public final class UpdateChecker {
	
	/**
	 * The dialog last shown by showDialog; both button listeners dismiss it through this field.
	 */
	UpdateDialog dialog;
	
	// 默认的安装包的路径为SD卡上的Download文件夹
	String downloadDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/Download/";

	// 显示方式(默认显示显示提示框)
	int updateMode = UPDATE_DIALOG;

	// 立即更新按钮的显示文字(为0时显示立即安装)
	int installFlag = 1;

	/**
	 * 安装包下载地址
	 */
	String downloadUrl = "";

	/**
	 * 更新内容显示，用'\n'来换行
	 */
	String updateMessage = "";

	/**
	 * 提示框的标题
	 */
	String dialogTitle = "";

	/**
	 * APK文件名,注意格式"xxx.apk"
	 */
	String fileName = "";

	/**
	 * 默认显示显示提示框
	 */
	public final static int UPDATE_DIALOG = 0;

	/**
	 * 后台下载完成自动提示安装
	 */
	public final static int UPDATE_AUTO = 1;

	/**
	 * 显示进度条更新
	 */
	public final static int UPDATE_PROGRESS_DIALOG = 2;

	/**
	 * 当前版本名字
	 */
	String versionName = "";

	/**
	 * 配置变量，控制是否强制安装
	 */
	boolean forceInstall = false;

	/**
	 * 判断是否在下载
	 */
	boolean downloading = false;

	NotificationManager notificationManager;
	NotificationCompat.Builder notificationBuilder;
	ProgressDialog progressDialog;

	/**
	 * Created on the first getInstance call and reused afterwards.
	 */
	public static UpdateChecker instance;

	private UpdateChecker() {

	}

	public static UpdateChecker getInstance() {
		if (instance == null) {
			instance = new UpdateChecker();
		}
		return instance;
	}

	public final void showDialog(Context context) {

		MobclickAgent.onEvent(context, "mmc_update_version", "弹出更新对话框");
		
		String currentDate = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		// Saves the day the dialog appeared, in yyyy-MM-dd form under SP_DATE.
		SpUtils.put(context, "SP_DATE", currentDate);
		
		boolean update = updateMode == UPDATE_AUTO;
		update = update | forceInstall;
		// The button shows update_lijianzhuang in auto mode, under forced install or when
		// installFlag is 0, and update_lijigengxin otherwise; e.g. mode UPDATE_DIALOG with
		// installFlag 1 and no forcing gives update_lijigengxin.
		update = update | installFlag == 0;

		// Progress-dialog mode hides the close button, so the dialog can only be left by
		// confirming or by back, which then exits the process.
		boolean closable = updateMode != UPDATE_PROGRESS_DIALOG;

		String text = update ? context.getString(R.string.update_lijianzhuang) : context.getString(R.string.update_lijigengxin);

		UpdateDialog.Builder builder = new UpdateDialog.Builder(context);
		builder.dialog.title = dialogTitle;
		builder.dialog.buttonText = text;
		// 关闭按钮
		builder.dialog.closeImageRes = UpdateConfig.getInstance().closeImageRes;
		// 更新按钮的背景
		builder.dialog.buttonBackgroundRes = UpdateConfig.getInstance().buttonBackgroundRes;
		// 按钮文字颜色
		builder.dialog.textColor = UpdateConfig.getInstance().textColor;
		// 更新内容
		builder.dialog.message = updateMessage;
		// 关闭按钮是否显示
		builder.dialog.closable = closable;
		// 更新按钮监听
		builder.dialog.confirmListener = new DialogConfirmListener(this, context);
		// 关闭按钮监听
		builder.dialog.closeListener = new DialogCloseListener(this, context);
		builder.dialog.setCancelable(false);
		dialog = builder.dialog;
		dialog.show();
	}

	public final void startDownload(Context context) {
		// Set before the request is enqueued and cleared by the listener on success or failure.
		downloading = true;
		// The shared UpdateManager, with its OkHttp client and main-thread handler, is created on
		// the first download.
		if (UpdateManager.instance == null) {
			UpdateManager.instance = new UpdateManager();
		}
		UpdateManager manager = UpdateManager.instance;
		DownloadListenerImpl listener = new DownloadListenerImpl(this, context);
		Request request = new Request.Builder().url(HttpClient.redirect(downloadUrl)).build();
		manager.client.newCall(request).enqueue(new DownloadCallback(manager, listener, downloadDir, fileName));
	}
}
