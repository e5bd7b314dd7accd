/*
 * Loads images into ImageViews or into listeners. The three URL methods first show the default
 * image, then fetch bytes asynchronously through HttpClient. BitmapCallback decodes those bytes
 * and passes the result to an ImageViewLoadListener that applies the shape. loadFileImage decodes
 * on the calling thread and shows the result at once.
 */
package mmc.image;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.widget.ImageView;

import com.velviria.base.http.HttpClient;
import com.velviria.base.http.HttpRequest;

/**
 * 图片加载：网络图片经HttpClient取回后解码，本地图片直接解码；加载完成前显示默认图。不保留内存缓存。
 */
public class ImageLoader {

    public void loadUrlImage(Context context, ImageView imageView, String url, int defaultResId) {
        // Set first so the placeholder shows while the request runs; a failed load sets the same
        // resource again.
        imageView.setImageResource(defaultResId);
        loadImageToBitmap(context, url, new ImageViewLoadListener(imageView, ImageViewLoadListener.SHAPE_NONE, defaultResId));
    }

    public void loadUrlImageToRound(Context context, ImageView imageView, String url, int defaultResId) {
        imageView.setImageResource(defaultResId);
        loadImageToBitmap(context, url, new ImageViewLoadListener(imageView, ImageViewLoadListener.SHAPE_ROUND, defaultResId));
    }

    public void loadUrlImageToCorner(Context context, ImageView imageView, String url, int defaultResId) {
        imageView.setImageResource(defaultResId);
        loadImageToBitmap(context, url, new ImageViewLoadListener(imageView, ImageViewLoadListener.SHAPE_CORNER, defaultResId));
    }

    public void loadFileImage(Context context, ImageView imageView, String path, int defaultResId) {
        // No placeholder is set here because decoding finishes before this method returns.
        ImageViewLoadListener listener = new ImageViewLoadListener(imageView, ImageViewLoadListener.SHAPE_NONE, defaultResId);
        BitmapCallback.deliver(BitmapFactory.decodeFile(path), listener);
    }

    public void loadImageToBitmap(Context context, String url, ImageLoadListener listener) {
        HttpRequest.Builder builder = new HttpRequest.Builder(url);
        // BitmapCallback expects the result as byte[], so the response type is set before build().
        builder.responseType = 1;
        HttpClient.getInstance(context).request(builder.build(), new BitmapCallback(listener));
    }
}
