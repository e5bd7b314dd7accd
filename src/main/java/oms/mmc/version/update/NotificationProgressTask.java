/*
 * Runnable that pushes a download percentage into the shared update notification. Reusing the same
 * id replaces the earlier notification instead of adding another one.
 */
package oms.mmc.version.update;

final class NotificationProgressTask implements Runnable {
	final DownloadListenerImpl listener;
	final int progress;

	NotificationProgressTask(DownloadListenerImpl listener, int progress) {
		this.listener = listener;
		this.progress = progress;
	}

	@Override
	public void run() {
		UpdateChecker manager = listener.manager;
		manager.notificationBuilder.setProgress(100, progress, false);
		manager.notificationManager.notify(10086, manager.notificationBuilder.build());
	}
}
