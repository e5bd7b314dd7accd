/*
 * Runnable posted to the main thread that reports a non-successful response or a write error to
 * the listener's onFailure.
 */
package oms.mmc.version.update;

final class FailureTask implements Runnable {
	final DownloadCallback callback;

	FailureTask(DownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.listener.onFailure();
	}
}
