/*
 * Holds the shared OkHttp client and a main-looper handler that moves download callbacks onto the
 * UI thread, plus the listener interface those callbacks report to.
 */
package oms.mmc.version.update;

import android.os.Handler;
import android.os.Looper;

import okhttp3.OkHttpClient;

public final class UpdateManager {

	final OkHttpClient client = new OkHttpClient();
	Handler handler = new Handler(Looper.getMainLooper());
	/**
	 * Created lazily by UpdateChecker.startDownload and reused for later downloads.
	 */
	static UpdateManager instance;

	UpdateManager() {
	}

	public interface DownloadListener{
		void onSuccess();
		void onProgress(int progress);
		void onFailure();
	}
}
