/*
 * Receives either the decoded Bitmap or a failure signal from BitmapCallback.deliver or its error
 * path.
 */
package mmc.image;

import android.graphics.Bitmap;

/**
 * 图片加载结果，在主线程回调
 */
public interface ImageLoadListener {

    void onLoadComplete(Bitmap bitmap);

    void onLoadFailed();
}
