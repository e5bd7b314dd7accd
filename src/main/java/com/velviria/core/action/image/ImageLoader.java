/*
 * Downloads an image synchronously through HttpClient.requestSync as raw bytes, and decodes them
 * into a Bitmap.
 */
package com.velviria.core.action.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velviria.base.http.HttpClient;
import com.velviria.base.http.HttpRequest;

/**
 * 图片下载
 */
public final class ImageLoader {

    public ImageLoader(Context context) {
    }

    /**
     * 同步下载并解码图片，失败时返回 null；不可在主线程调用
     */
    public static Bitmap loadBitmap(String url) {
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        // A responseType of 1 makes requestSync return byte[] instead of String.
        builder.responseType = 1;
        try {
            // Blocks the calling thread for up to the default 10-second timeout. It returns null
            // after a failed attempt.
            byte[] bytes = HttpClient.getInstance(null).requestSync(builder.build());
            // decodeByteArray itself returns null when the bytes are not a decodable image.
            return bytes == null ? null : BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (Exception e) {
            // Any failure during the request or decode yields null rather than an exception.
            return null;
        }
    }
}
