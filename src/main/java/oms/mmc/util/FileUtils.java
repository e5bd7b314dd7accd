/*
 * File and string helpers: reading a whole text file, checking external storage state, and testing
 * for an empty sequence.
 */
package oms.mmc.util;

import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;

/**
 * 文件操作封装类
 */
public final class FileUtils {
	
	public static String readFile(File file, String enc) throws IOException {
		FileInputStream fis = new FileInputStream(file);
		BufferedReader reader = new BufferedReader(new InputStreamReader(fis, enc));
		StringBuilder sb = new StringBuilder();
		String line = null;
		while ((line = reader.readLine()) != null) {
			// Every line, the last included, gets "\n", so CRLF endings become "\n", a file with
			// no final newline gains one, and an empty file gives "".
			sb.append(line).append("\n");
		}
		reader.close();
		return sb.toString();
	}
	
	/**
	 * 判断SDcard否可用
	 */
	public static boolean isExternalStorageMounted() {
        // Only the fully mounted state counts, so read-only or shared storage gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
	}
	
	public static boolean isEmpty(CharSequence str) {
		return str == null || str.length() == 0;
	}
}
