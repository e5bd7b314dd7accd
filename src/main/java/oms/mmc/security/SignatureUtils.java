/*
 * Computes the SHA-1 fingerprint of a package's first signing certificate as uppercase hex. It
 * returns null when the package or its signatures cannot be read.
 */
package oms.mmc.security;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.security.MessageDigest;

/**
 * 应用签名证书的指纹
 */
public final class SignatureUtils {

	/**
	 * 第一个签名证书的 SHA-1，十六进制大写；取不到时返回 null
	 */
	public static String getSignature(Context context, String packageName) {
		try {
			PackageInfo info = context.getPackageManager().getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
			if (info.signatures == null || info.signatures.length == 0) {
				return null;
			}
			StringBuilder sb = new StringBuilder();
			for (byte b : MessageDigest.getInstance("SHA-1").digest(info.signatures[0].toByteArray())) {
				// Masking with 0xff gives the unsigned byte, so -1 prints as "FF"; that is two
				// characters per byte, 40 in all.
				sb.append(String.format("%02X", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			return null;
		}
	}
}
