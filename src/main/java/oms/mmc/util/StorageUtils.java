/*
 * Fixed application folder at the root of external storage, exposed as a File constant.
 */
package oms.mmc.util;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储上的应用根目录
 */
public final class StorageUtils {

	public static final File rootDir = new File(Environment.getExternalStorageDirectory(), "Immortal");
}
