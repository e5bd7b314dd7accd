/*
 * Runnable posted to the main thread that reports a request-level failure, such as no connection,
 * to the listener's onFailure.
 */
package oms.mmc.version.update;

final class PostFailureTask implements Runnable {
	final DownloadCallback callback;

	PostFailureTask(DownloadCallback callback) {
		this.callback = callback;
	}

	@Override
	public void run() {
		callback.listener.onFailure();
	}
}
