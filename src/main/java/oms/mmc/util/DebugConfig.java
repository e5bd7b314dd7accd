/*
 * Holds the global debug flag and log directory, and sends every log method through Logcat only
 * while debug is true. setCrashReport installs a CrashHandler that writes each uncaught
 * exception's stack trace to a timestamped file in the log directory. It then passes the exception
 * on to the handler that was installed before it. A directory must be set through setLogDir before
 * a crash for the file to be written.
 */
package oms.mmc.util;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

/**
 * 调试开关与日志。debug 由 MMCApplication 按签名设定；开启崩溃上报后，未捕获的异常写入日志目录，
 * 下次启动由 ErrorReportTask 上报。
 */
public final class DebugConfig {

	public static boolean debug = false;

	/**
	 * 崩溃日志是否已上报
	 */
	public static boolean reportSent = false;

	private static String logDir;

	public static void setDebug(boolean debug) {
		DebugConfig.debug = debug;
	}

	public static void setLogDir(String dir) {
		logDir = dir;
	}

	public static String getLogDir() {
		return logDir;
	}

	/**
	 * 开启时，未捕获的异常先写入日志目录，再交给原来的处理器
	 */
	public static void setCrashReport(boolean report) {
		if (report) {
			// The current default handler is captured before it is replaced, so the earlier crash
			// handling still runs after the file write. Calling this twice chains two handlers
			// that each write the trace.
			Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(Thread.getDefaultUncaughtExceptionHandler()));
		}
	}

	public static String getAppInfo(Context context) {
		PackageInfo info = PackageUtils.getPackageInfo(context);
		// Example result: "package:com.example.app version:2.0(2) model:X sdk:30". Without package
		// info, the version reads Unknown.
		return "package:" + context.getPackageName()
				+ " version:" + (info == null ? "Unknown" : info.versionName + "(" + info.versionCode + ")")
				+ " model:" + Build.MODEL + " sdk:" + Build.VERSION.SDK_INT;
	}

	public static void log(String tag, String msg) {
		if (debug) {
			Log.d(tag, msg);
		}
	}

	public static void log(String tag, String msg, Throwable e) {
		if (debug) {
			Log.d(tag, msg, e);
		}
	}

	public static void error(String tag, String msg) {
		if (debug) {
			Log.e(tag, msg);
		}
	}

	public static void error(String tag, String msg, Throwable e) {
		if (debug) {
			Log.e(tag, msg, e);
		}
	}

	public static void logError(String tag, String msg, Throwable e) {
		error(tag, msg, e);
	}

	public static void logError(String msg, Throwable e) {
		error("MMC", msg, e);
	}

	public static void logException(String msg, Throwable e) {
		error("MMC", msg, e);
	}

	public static void logMessage(String msg) {
		log("MMC", msg);
	}

	static final class CrashHandler implements Thread.UncaughtExceptionHandler {
		final Thread.UncaughtExceptionHandler previous;

		CrashHandler(Thread.UncaughtExceptionHandler previous) {
			this.previous = previous;
		}

		@Override
		public void uncaughtException(Thread thread, Throwable ex) {
			if (logDir != null) {
				try {
					// Each crash gets its own file, named by the crash time in milliseconds, such
					// as crash_12345.log.
					PrintWriter writer = new PrintWriter(new FileWriter(new File(logDir, "crash_" + System.currentTimeMillis() + ".log")));
					ex.printStackTrace(writer);
					writer.close();
				} catch (Exception e) {
				}
			}
			if (previous != null) {
				previous.uncaughtException(thread, ex);
			}
		}
	}
}
