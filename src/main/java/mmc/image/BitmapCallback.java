/*
 * Turns an HttpClient byte result into a Bitmap and reports success or failure to an
 * ImageLoadListener.
 */
package mmc.image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.velviria.base.http.RequestCallback;
import com.velviria.base.http.error.HttpError;

/**
 * 把取回的图片字节解码后交给监听，解码不出图片算失败
 */
final class BitmapCallback implements RequestCallback<byte[]> {

    final ImageLoadListener listener;

    BitmapCallback(ImageLoadListener listener) {
        this.listener = listener;
    }

    /**
     * Used for both network and file loading. A null bitmap, as when the bytes or the file are not
     * a decodable image, becomes onLoadFailed.
     */
    static void deliver(Bitmap bitmap, ImageLoadListener listener) {
        if (bitmap != null) {
            listener.onLoadComplete(bitmap);
        } else {
            listener.onLoadFailed();
        }
    }

    @Override
    public void onSuccess(byte[] result) {
        deliver(BitmapFactory.decodeByteArray(result, 0, result.length), listener);
    }

    @Override
    public void onError(HttpError error) {
        // An HTTP error also just reports failure; the error itself is not passed on.
        listener.onLoadFailed();
    }
}
