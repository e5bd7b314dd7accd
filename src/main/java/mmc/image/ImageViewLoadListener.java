/*
 * Displays a loaded Bitmap in an ImageView as it is, as a circle, or with rounded corners, and
 * restores the default resource on failure.
 */
package mmc.image;

import android.graphics.Bitmap;
import android.support.v4.graphics.drawable.RoundedBitmapDrawable;
import android.support.v4.graphics.drawable.RoundedBitmapDrawableFactory;
import android.widget.ImageView;

/**
 * 把加载到的图片按形状显示到ImageView，失败时显示默认图
 */
final class ImageViewLoadListener implements ImageLoadListener {

    static final int SHAPE_NONE = 0;
    static final int SHAPE_ROUND = 1;
    static final int SHAPE_CORNER = 2;

    final ImageView imageView;
    final int shape;
    final int defaultResId;

    ImageViewLoadListener(ImageView imageView, int shape, int defaultResId) {
        this.imageView = imageView;
        this.shape = shape;
        this.defaultResId = defaultResId;
    }

    @Override
    public void onLoadComplete(Bitmap bitmap) {
        if (shape == SHAPE_NONE) {
            imageView.setImageBitmap(bitmap);
            return;
        }
        // Circle and corner shapes both go through a RoundedBitmapDrawable; any shape value other
        // than SHAPE_NONE and SHAPE_ROUND gets corners.
        RoundedBitmapDrawable drawable = RoundedBitmapDrawableFactory.create(imageView.getResources(), bitmap);
        // Otherwise the radius is 8dp converted to pixels, e.g. 8 × density 3.0 = 24 px.
        if (shape == SHAPE_ROUND) {
            drawable.setCircular(true);
        } else {
            // 圆角为8dp
            drawable.setCornerRadius(8 * imageView.getResources().getDisplayMetrics().density);
        }
        imageView.setImageDrawable(drawable);
    }

    @Override
    public void onLoadFailed() {
        imageView.setImageResource(defaultResId);
    }
}
