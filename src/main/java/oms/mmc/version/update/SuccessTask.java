/*
 * Runnable posted to the main thread once the whole body is written and flushed, calling the
 * listener's onSuccess.
 */
package oms.mmc.version.update;

final class SuccessTask implements Runnable {
	final DownloadCallback callback;

	SuccessTask(DownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.listener.onSuccess();
	}
}
