/*
 * Receives the OkHttp result for an update download, streams the body to dir/fileName and reports
 * back through the listener. These callbacks arrive off the main thread, so each outcome is
 * wrapped in a task and posted to the manager's main-looper handler.
 */
package oms.mmc.version.update;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

final class DownloadCallback implements Callback {
	final UpdateManager.DownloadListener listener;
	final String dir;
	final String fileName;
	final UpdateManager manager;

	DownloadCallback(UpdateManager manager, UpdateManager.DownloadListener listener,String dir,String fileName) {
		this.manager = manager;
		this.listener = listener;
		this.dir = dir;
		this.fileName = fileName;
	}

	@Override
	public final void onFailure(Call call, IOException e) {
		manager.handler.post(new PostFailureTask(this));
	}

	@Override
	public final void onResponse(Call call, Response response) throws IOException {
		// A non-successful response is closed and reported as a failure without creating any file.
		if (!response.isSuccessful()) {
			response.close();
			manager.handler.post(new FailureTask(this));
			return;
		}
		InputStream is = null;
		byte[] buf = new byte[2048];
		int len = 0;
		FileOutputStream fos = null;

		try {
			is = response.body().byteStream();
			long total = response.body().contentLength();
			// The mkdirs result is not checked; if the folder cannot be made, FileOutputStream
			// throws and a failure is posted.
			new File(dir).mkdirs();
			File file = new File(dir, fileName);
			fos = new FileOutputStream(file);
			long sum = 0;

			while ((len = is.read(buf)) != -1) {
				fos.write(buf, 0, len);
				sum += len;
				// Gives the percent of bytes written so far, e.g. 512 of 2048 gives 25; an unknown
				// (-1) or zero length keeps it at 0. One task is posted per chunk read, so the
				// same percentage can repeat.
				int progress = total > 0 ? (int) (sum * 1.0f / total * 100) : 0;
				manager.handler.post(new ProgressTask(this, progress));
			}

			fos.flush();
			manager.handler.post(new SuccessTask(this));
		} catch (Exception e) {
			manager.handler.post(new FailureTask(this));
		} finally {
			if (is != null) {
				try {
					is.close();
				} catch (IOException e) {
				}
			}
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
				}
			}
		}
	}
}
