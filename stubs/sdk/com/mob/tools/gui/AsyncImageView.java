/*
 * Stand-in for MobTools' AsyncImageView: an ImageView that shows a placeholder, loads the picture
 * at a URL on a worker thread (through the mmc.server setting, like every request of the app) and
 * shows it, or the error picture; corners are rounded when asked.
 */
package com.mob.tools.gui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

public class AsyncImageView extends ImageView {

    private int round;
    /** The URL being shown; a later execute or setBitmap drops an earlier load */
    String url;

    public AsyncImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRound(int px) {
        round = px;
        invalidate();
    }

    public void setBitmap(Bitmap bitmap) {
        url = null;
        setImageBitmap(bitmap);
    }

    public void execute(String url, int defaultRes, int errorRes) {
        this.url = url;
        setImageResource(defaultRes);
        if (!TextUtils.isEmpty(url)) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(new ImageLoadTask(this, url, errorRes));
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (round > 0) {
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), round, round, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
