/*
 * Cancel button of the download progress dialog: cancels every queued or running call on the
 * update manager's HTTP client, if an instance exists.
 */
package oms.mmc.version.update;

import android.content.DialogInterface;

/**
 * 进度框的取消按钮：关闭进度框（按钮自带）并停止下载
 */
final class ProgressCancelListener implements DialogInterface.OnClickListener {

	final UpdateChecker manager;

	ProgressCancelListener(UpdateChecker manager) {
		this.manager = manager;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if (UpdateManager.instance != null) {
			UpdateManager.instance.client.dispatcher().cancelAll();
		}
	}
}
