/*
 * Stand-in for MobTools (see AsyncImageView): loads one picture on a worker thread, then shows it
 * on the main thread if the view still wants that URL.
 */
package com.mob.tools.gui;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;

import com.velviria.core.action.image.ImageLoader;

final class ImageLoadTask implements Runnable {

    final AsyncImageView view;
    final String url;
    final int errorRes;
    Bitmap bitmap;
    boolean loaded;

    ImageLoadTask(AsyncImageView view, String url, int errorRes) {
        this.view = view;
        this.url = url;
        this.errorRes = errorRes;
    }

    @Override
    public void run() {
        if (!loaded) {
            bitmap = ImageLoader.loadBitmap(url);
            loaded = true;
            new Handler(Looper.getMainLooper()).post(this);
        } else if (url.equals(view.url)) {
            if (bitmap != null) {
                view.setImageBitmap(bitmap);
            } else {
                view.setImageResource(errorRes);
            }
        }
    }
}
