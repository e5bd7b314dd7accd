package com.velviria.core.action.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velviria.base.http.HttpClient;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 图片下载
 */
public final class ImageLoader {

    private static final OkHttpClient client = new OkHttpClient();

    public ImageLoader(Context context) {
    }

    /**
     * 同步下载并解码图片，失败时返回 null；不可在主线程调用
     */
    public static Bitmap loadBitmap(String url) {
        try (Response response = client.newCall(new Request.Builder().url(HttpClient.redirect(url)).build()).execute()) {
            return response.isSuccessful() ? BitmapFactory.decodeStream(response.body().byteStream()) : null;
        } catch (Exception e) {
            return null;
        }
    }
}
