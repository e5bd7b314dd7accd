package oms.mmc.version.update;

/**
 * 版本更新入口：每天首次进入或 forceCheck 时由首页发起 UpdateCheckTask
 */
public final class VersionUpdater {

	private static VersionUpdater instance;

	/**
	 * 为 true 时不论当天是否检查过都检查
	 */
	public boolean forceCheck = false;

	public static VersionUpdater getInstance() {
		// Created on first call without locking, so call it from one thread.
		if (instance == null) {
			instance = new VersionUpdater();
		}
		return instance;
	}
}
