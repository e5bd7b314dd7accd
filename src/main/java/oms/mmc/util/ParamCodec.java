/*
 * Decodes a Base64 online parameter to UTF-8 text; input that fails to decode comes back
 * unchanged.
 */
package oms.mmc.util;

import android.util.Base64;

/**
 * 在线参数的传输编码（Base64）
 */
public final class ParamCodec {

	/**
	 * 解码失败时原样返回
	 */
	public static String decode(String value) {
		try {
			return new String(Base64.decode(value, Base64.DEFAULT), "UTF-8");
		} catch (Exception e) {
			return value;
		}
	}
}
