/*
 * Builds the share image off the main thread. It asks the main thread to draw the holder's
 * contentLayout into an offscreen bitmap and waits for that. It then composes the content with a
 * centered logo below it on a white canvas and saves the result. A saved path posts
 * ShareBitmapRunnable and a null path posts ShareBitmapFailRunnable, both on the holder's main
 * handler.
 */
package oms.mmc.mingpanyunshi.widget.viewholder;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import mmc.yunshi.R;

import oms.mmc.util.ImageSaveUtil;

class ShareBitmapThread extends Thread {
    final SaveImageRunnable saveRunnable;

    ShareBitmapThread(SaveImageRunnable saveImageRunnable) {
        this.saveRunnable = saveImageRunnable;
    }

    @Override
    public void run() {
        super.run();
        ImageSaveUtil.storage.prepare();
        View viewShot = saveRunnable.holder.contentLayout;

        Bitmap logoBitmap = BitmapFactory.decodeResource(viewShot.getResources(), R.drawable.almanac_share_lj);

        int logoH = logoBitmap.getHeight();
        int scrollH = viewShot.getHeight();
        int w = viewShot.getWidth();
        // Integer division happens before the float conversion: a width of 1081 with a 400-pixel
        // logo gives 681 / 2 = 340, not 340.5.
        float left=(w-logoBitmap.getWidth())/2;

        // Leaves 10 pixels of white above and below the logo: the logo is drawn at scrollH + 10
        // and the bitmap is 20 taller than content plus logo.
        Bitmap bitmap = Bitmap.createBitmap(w, scrollH + logoH+20, Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);

        Bitmap bitmapContent = Bitmap.createBitmap(w, scrollH, Bitmap.Config.RGB_565);
        Canvas canvasContent = new Canvas(bitmapContent);
        canvasContent.drawColor(Color.WHITE);
        // 视图只能在UI线程绘制：交给主线程去画，本线程等它画完再合成
        FutureTask<Void> drawTask = new FutureTask<>(new DrawContentRunnable(viewShot, canvasContent), null);
        saveRunnable.holder.mainHandler.post(drawTask);
        try {
            // Blocks this worker until the main thread has drawn. An interrupt or a failed draw
            // becomes an unchecked exception that ends the thread before anything is saved.
            drawTask.get();
        } catch (InterruptedException | ExecutionException e) {
            throw new IllegalStateException(e);
        }

        Paint paint = new Paint();
        paint.setAntiAlias(true);

        canvas.drawBitmap(bitmapContent, 0, 0, paint);
        canvas.drawBitmap(logoBitmap,left, scrollH + 10, paint);

        bitmapContent.recycle();
        logoBitmap.recycle();

        String path = ImageSaveUtil.saveBitmap(bitmap);
        if (path != null) {
            saveRunnable.holder.mainHandler.post(new ShareBitmapRunnable(this, path));
        } else {
            saveRunnable.holder.mainHandler.post(new ShareBitmapFailRunnable(this));
        }
    }
}
