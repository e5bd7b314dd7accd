/*
 * Static holder for the process's Application. init must run before anything reads application,
 * which is null until then.
 */
package oms.mmc.app.helper;

import android.app.Application;

/**
 * 保存应用的 Application，供没有 Context 的地方使用
 */
public final class ApplicationHelper {

	public static Application application;

	public static void init(Application app) {
		application = app;
	}
}
