/*
 * Carries the holder, activity and listener that the share flow needs. When run, it starts a new
 * ShareBitmapThread with itself as input, so the later work happens off the posting thread.
 */
package oms.mmc.mingpanyunshi.widget.viewholder;

import android.app.Activity;

/**
 * 延时后开始保存分享图片（卡片在主线程绘制，在后台线程合成与保存）
 */
class SaveImageRunnable implements Runnable {
    final DestinyAnalyzeShareHolder holder;
    final Activity activity;
    final DestinyAnalyzeShareHolder.ViewShotListener listener;

    SaveImageRunnable(DestinyAnalyzeShareHolder holder, Activity activity, DestinyAnalyzeShareHolder.ViewShotListener listener) {
        this.holder = holder;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void run() {
        new ShareBitmapThread(this).start();
    }
}
