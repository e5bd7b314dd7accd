/*
 * Handles the update dialog's confirm button by either installing an already downloaded package or
 * starting a download. In auto mode, or when installation is forced, it opens the system package
 * installer on downloadDir/fileName straight away. Otherwise it first sets up the feedback the
 * download will drive, either a progress dialog or a progress notification. It then calls
 * UpdateChecker.startDownload, whose listener later updates that same dialog or notification.
 */
package oms.mmc.version.update;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.app.NotificationCompat;
import android.view.View;
import android.widget.Toast;

import com.umeng.analytics.MobclickAgent;

import java.io.File;

final class DialogConfirmListener implements View.OnClickListener {

	final UpdateChecker manager;
	final Context context;

	DialogConfirmListener(UpdateChecker manager, Context context) {
		this.manager = manager;
		this.context = context;
	}

	@Override
	public final void onClick(View v) {

		manager.dialog.dismiss();

		MobclickAgent.onEvent(context, "mmc_update_version", "点击更新");

		if (manager.updateMode == UpdateChecker.UPDATE_AUTO | manager.forceInstall) {
			Intent intent = new Intent();
			// The installer is started from a plain Context, which needs FLAG_ACTIVITY_NEW_TASK
			// when that context is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setDataAndType(Uri.fromFile(new File(manager.downloadDir, manager.fileName)), "application/vnd.android.package-archive");
			context.startActivity(intent);
		} else {
			if (manager.updateMode == UpdateChecker.UPDATE_PROGRESS_DIALOG) {
				manager.progressDialog = new ProgressDialog(context);
				// The range 0 to 100 matches the percentage DownloadCallback computes;
				// setCancelable(false) stops back and outside taps from closing the dialog,
				// leaving only its button.
				manager.progressDialog.setMax(100);
				manager.progressDialog.setCancelable(false);
				manager.progressDialog.setMessage(context.getString(R.string.update_zhengzaixiazai));
				manager.progressDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);

				// 设置ProgressDialog 的一个Button

				String cancel = context.getString(R.string.update_quxiao);
				manager.progressDialog.setButton(DialogInterface.BUTTON_POSITIVE, cancel,

				new ProgressCancelListener(manager));

				manager.progressDialog.show();
			} else {
				// The manager and builder are kept on the checker because DownloadListenerImpl
				// reuses them to post progress and completion.
				manager.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				manager.notificationBuilder = new NotificationCompat.Builder(context);
				manager.notificationBuilder.setSmallIcon(R.drawable.icon_update);
				manager.notificationBuilder.setContentTitle(context.getString(R.string.update_banbengengxin));
				manager.notificationBuilder.setContentText(context.getString(R.string.update_zhengzaixiazai));
				manager.notificationBuilder.setProgress(100, 0, false);
				PendingIntent contentIntent = PendingIntent.getActivity(context, 0, new Intent(), PendingIntent.FLAG_UPDATE_CURRENT);
				manager.notificationBuilder.setContentIntent(contentIntent);
				Notification notification = manager.notificationBuilder.build();
				notification.flags = Notification.FLAG_AUTO_CANCEL;
				// The id 10086 matches the one used on success, so the finished notification
				// replaces this one instead of adding a second.
				manager.notificationManager.notify(10086, notification);
				String text = context.getString(R.string.update_zhengzaixiazai);
				Toast.makeText(context, text, Toast.LENGTH_LONG).show();
			}
			// Started only after the dialog or notification exists, since progress callbacks read
			// those fields.
			manager.startDownload(context);
		}
	}
}
