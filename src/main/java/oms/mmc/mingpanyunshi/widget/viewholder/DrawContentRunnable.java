/*
 * Calls view.draw on the canvas it holds, so posting it to the main thread renders the view there
 * into whatever the canvas draws to.
 */
package oms.mmc.mingpanyunshi.widget.viewholder;

import android.graphics.Canvas;
import android.view.View;

/**
 * 在主线程把分享卡片画到画布上（视图只能在UI线程绘制）
 */
class DrawContentRunnable implements Runnable {
    final View view;
    final Canvas canvas;

    DrawContentRunnable(View view, Canvas canvas) {
        this.view = view;
        this.canvas = canvas;
    }

    @Override
    public void run() {
        view.draw(canvas);
    }
}
