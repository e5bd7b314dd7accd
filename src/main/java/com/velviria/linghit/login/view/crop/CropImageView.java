/*
 * Shows a bitmap scaled and centered with FIT_CENTER, under a crop frame kept in bitmap pixel
 * coordinates. Every setter recomputes the frame through resetFrame, so a new image, ratio or
 * scale recenters it and discards any drag. onDraw maps the frame to view pixels with the image
 * matrix to dim the area around it. onTouchEvent maps finger movement back to bitmap pixels and
 * moves the frame, keeping it inside the image. getCroppedBitmap copies the framed region out of
 * the bitmap.
 */
package com.velviria.linghit.login.view.crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 图片裁剪控件：图片按比例居中显示，上面一个可拖动的裁剪框，框外变暗；getCroppedBitmap 取框内的图。
 */
public class CropImageView extends ImageView {

    public enum CropMode {
        /** 正方形 */
        RATIO_1_1,
        /** 按 setFrameRatio 的比例 */
        CUSTOM
    }

    /**
     * Only a 90-degree value is defined.
     */
    public enum RotateDegrees {
        ROTATE_90D(90);

        private final int value;

        RotateDegrees(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    private Bitmap bitmap;
    private CropMode cropMode = CropMode.CUSTOM;
    /**
     * Width to height ratio used in CUSTOM mode; RATIO_1_1 ignores it.
     */
    private int ratioX = 1;
    private int ratioY = 1;
    /**
     * 1.0 makes the frame as large as the ratio allows; 0.8 uses 80 percent of that size.
     */
    private float initialFrameScale = 1.0F;
    /** 裁剪框，以图片像素为单位 */
    private final RectF frame = new RectF();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Last touch position in view pixels, used to compute the movement on the next event.
     */
    private float lastX;
    private float lastY;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // FIT_CENTER gives the image matrix that onDraw and onTouchEvent use to convert between
        // bitmap and view pixels.
        setScaleType(ScaleType.FIT_CENTER);
    }

    /**
     * 裁剪框占图片可容纳的最大框的比例
     */
    public void setInitialFrameScale(float scale) {
        initialFrameScale = scale;
        // Recenters the frame at once, so any earlier drag is lost.
        resetFrame();
    }

    public void setFrameRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        cropMode = CropMode.CUSTOM;
        resetFrame();
    }

    public void setCropMode(CropMode mode) {
        cropMode = mode;
        resetFrame();
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        bitmap = bm;
        super.setImageBitmap(bm);
        // The frame is reset after the new bitmap is stored, because resetFrame sizes it from that
        // bitmap.
        resetFrame();
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * 裁剪框内的图，未设置图片时为 null
     */
    public Bitmap getCroppedBitmap() {
        if (bitmap == null) {
            return null;
        }
        int width = Math.round(frame.width());
        // In RATIO_1_1 mode the height is forced to the rounded width, so the result is exactly
        // square.
        int height = cropMode == CropMode.RATIO_1_1 ? width : Math.round(frame.height());
        // Clamps the rounded origin so the region fits inside the bitmap. For example, in a bitmap
        // 100 pixels wide, a frame 60.4 wide at left 40.6 becomes width 60 and left min(41, 40) =
        // 40.
        int left = Math.min(Math.round(frame.left), bitmap.getWidth() - width);
        int top = Math.min(Math.round(frame.top), bitmap.getHeight() - height);
        return Bitmap.createBitmap(bitmap, left, top, width, height);
    }

    /**
     * 裁剪框回到图片中央，取比例允许的最大尺寸乘以 initialFrameScale
     */
    private void resetFrame() {
        if (bitmap == null) {
            return;
        }
        float rx = cropMode == CropMode.RATIO_1_1 ? 1 : ratioX;
        float ry = cropMode == CropMode.RATIO_1_1 ? 1 : ratioY;
        float w = bitmap.getWidth();
        float h = bitmap.getHeight();
        // The frame is limited by whichever side runs out first. Example: a 400x300 bitmap in 1:1
        // mode at scale 0.8 gives min(400, 300) x 0.8 = 240, so the frame is 240x240 at
        // (80,30)-(320,270).
        float frameWidth = Math.min(w, h * rx / ry) * initialFrameScale;
        float frameHeight = frameWidth * ry / rx;
        frame.set((w - frameWidth) / 2, (h - frameHeight) / 2, (w + frameWidth) / 2, (h + frameHeight) / 2);
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bitmap == null) {
            return;
        }
        RectF shown = new RectF();
        // The image matrix maps bitmap pixels into the content area, and the padding offset then
        // places the frame in view coordinates.
        getImageMatrix().mapRect(shown, frame);
        shown.offset(getPaddingLeft(), getPaddingTop());
        paint.setStyle(Paint.Style.FILL);
        // Translucent black, applied to the area outside the frame.
        paint.setColor(0x99000000);
        // The four rectangles above, below, left of and right of the frame cover the whole view
        // without overlapping it.
        canvas.drawRect(0, 0, getWidth(), shown.top, paint);
        canvas.drawRect(0, shown.bottom, getWidth(), getHeight(), paint);
        canvas.drawRect(0, shown.top, shown.left, shown.bottom, paint);
        canvas.drawRect(shown.right, shown.top, getWidth(), shown.bottom, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // Draws a 2 dp white border, converted to pixels by the display density.
        paint.setStrokeWidth(2 * getResources().getDisplayMetrics().density);
        canvas.drawRect(shown, paint);
    }

    /**
     * 拖动裁剪框，框不出图片
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // The finger's movement in view pixels is converted to bitmap pixels with the inverse
            // image matrix. mapVectors ignores translation, so only the scale is applied.
            float[] delta = {event.getX() - lastX, event.getY() - lastY};
            Matrix inverse = new Matrix();
            getImageMatrix().invert(inverse);
            inverse.mapVectors(delta);
            // The step is clamped so the frame stays inside the bitmap. For example, with
            // frame.left at 10 and a step of -25, dx becomes -10.
            float dx = Math.max(-frame.left, Math.min(bitmap.getWidth() - frame.right, delta[0]));
            float dy = Math.max(-frame.top, Math.min(bitmap.getHeight() - frame.bottom, delta[1]));
            frame.offset(dx, dy);
            invalidate();
        }
        // Updated on every event, including the first touch, so the first move is measured from
        // where the finger went down.
        lastX = event.getX();
        lastY = event.getY();
        // While a bitmap is set, every touch event is consumed.
        return true;
    }

    static class SavedState extends BaseSavedState {
        public static final Parcelable.Creator CREATOR = new SavedStateCreator();

        SavedState(Parcel in, byte unused) {
            super(in);
        }
    }
}
