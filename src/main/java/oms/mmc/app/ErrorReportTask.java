/*
 * Uploads crash logs left from earlier runs: on a background thread it reads each file in
 * DebugConfig's log directory, puts the app info in front, sends the text to Umeng as an error
 * report and then deletes the file.
 */
package oms.mmc.app;

import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.IOException;

import oms.mmc.util.DebugConfig;
import oms.mmc.util.FileUtils;

final class ErrorReportTask implements Runnable {
	
	final MMCApplication application;
	
	ErrorReportTask(MMCApplication app) {
		super();
		application = app;
	}

	@Override
	public final void run() {
		File logDir = new File(DebugConfig.getLogDir());
		if (logDir.exists()) {
			File[] logFiles = logDir.listFiles();
			if (logFiles != null && logFiles.length != 0) {
				String appInfo = DebugConfig.getAppInfo(application);
				for (int i = 0; i < logFiles.length; ++i) {
					StringBuilder sb = new StringBuilder();
					sb.append(appInfo).append("\n");
					try {
						sb.append(FileUtils.readFile(logFiles[i], "UTF-8"));
					} catch (IOException ioe) {
						continue;
					}
					MobclickAgent.reportError(application, sb.toString()); // report umeng
					logFiles[i].delete();
				}
			}
		}
	}
}
