/*
 * Reacts on the main thread to download events, choosing what to update by the checker's update
 * mode. Notification mode refreshes the notification made by DialogConfirmListener, and
 * progress-dialog mode updates that dialog. Auto mode stays silent until success, when it shows
 * the update dialog whose confirm button then installs. Success and failure both clear the
 * downloading flag.
 */
package oms.mmc.version.update;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

final class DownloadListenerImpl implements UpdateManager.DownloadListener {
	final UpdateChecker manager;
	final Context context;

	DownloadListenerImpl(UpdateChecker manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void onSuccess() {

		MobclickAgent.onEvent(context, "mmc_update_version", "下载apk成功");

		if (manager.updateMode == UpdateChecker.UPDATE_DIALOG) {
			// Turns the progress notification into a finished one whose tap opens the installer on
			// the downloaded file; id 10086 replaces the earlier notification.
			manager.notificationBuilder.setContentTitle(context.getString(R.string.update_xiazaiwancheng));

			manager.notificationBuilder.setContentText(context.getString(R.string.update_dianjianzhuang));

			manager.notificationBuilder.setProgress(100, 100, false);

			Intent notificationIntent = new Intent();

			notificationIntent.setAction(Intent.ACTION_VIEW);

			File file = new File(manager.downloadDir, manager.fileName);

			notificationIntent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");

			PendingIntent contentIntent = PendingIntent.getActivity(context, 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

			manager.notificationBuilder.setContentIntent(contentIntent);

			manager.notificationManager.notify(10086, manager.notificationBuilder.build());

		} else {
			if (manager.updateMode == UpdateChecker.UPDATE_PROGRESS_DIALOG) {
				manager.progressDialog.setMessage(context.getString(R.string.update_xiazaiwancheng));
			}
		}

		// In auto mode the dialog is shown so the user confirms the install; every other mode
		// launches the installer at once.
		if (manager.updateMode == UpdateChecker.UPDATE_AUTO) {
			manager.showDialog(context);
		} else {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(manager.downloadDir, manager.fileName)), "application/vnd.android.package-archive");
			context.startActivity(intent);
		}

		manager.downloading = false;
	}

	@Override
	public final void onProgress(int progress) {

		if (manager.updateMode == UpdateChecker.UPDATE_DIALOG) {
			// Only multiples of ten refresh the notification, e.g. 30 but not 31.
			if (progress % 10 == 0) {
				new NotificationProgressTask(this, progress).run();
			}
		} else {
			if (manager.updateMode == UpdateChecker.UPDATE_PROGRESS_DIALOG) {
				manager.progressDialog.setProgress(progress);
			}
		}

	}

	@Override
	public final void onFailure() {
		MobclickAgent.onEvent(context, "mmc_update_version", "下载apk失败");
		manager.downloading = false;
	}
}
