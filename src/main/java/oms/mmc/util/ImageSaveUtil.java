/*
 * Writes bitmaps as PNG files into a fixed subfolder of the public Pictures directory and returns
 * their paths. saveBitmap does not create that folder. Storage.prepare has to run first, otherwise
 * opening the file throws and null is returned.
 */
package oms.mmc.util;

import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片保存到相册目录
 */
public final class ImageSaveUtil {

    public static final Storage storage = new Storage(new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "mmc"));

    private ImageSaveUtil() {
    }

    /**
     * 保存为 PNG，返回文件路径；失败时返回 null
     */
    public static String saveBitmap(Bitmap bitmap) {
        // A millisecond timestamp in the name keeps files from different calls apart, for example
        // share_12345.png.
        File file = new File(storage.dir, "share_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // PNG is lossless, so the encoder ignores the quality value 100.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * 图片存放目录
     */
    public static final class Storage {
        final File dir;

        Storage(File dir) {
            this.dir = dir;
        }

        /**
         * 建立目录
         */
        public void prepare() {
            dir.mkdirs();
        }
    }
}
