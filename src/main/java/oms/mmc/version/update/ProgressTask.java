/*
 * Runnable that carries one percentage value from the download thread to the listener's onProgress
 * on the main thread.
 */
package oms.mmc.version.update;

final class ProgressTask implements Runnable {
	final DownloadCallback callback;
	final int progress;

	ProgressTask(DownloadCallback callback, int progress) {
		this.callback = callback;
		this.progress = progress;
	}

	@Override
	public void run() {
		callback.listener.onProgress(progress);
	}
}
