package oms.mmc.util;

/**
 * 时间显示
 */
public final class TimeFormatter {

	/**
	 * 两位数字，不足补 0，如 5 得 "05"
	 */
	public static String format(int value) {
		// Values of 10 or more are returned as they are; for example, 123 gives "123".
		return value < 10 ? "0" + value : String.valueOf(value);
	}
}
