/*
 * Reaches the listener through the thread's saveRunnable and calls onSaveFail, skipping the call
 * when no listener was given.
 */
package oms.mmc.mingpanyunshi.widget.viewholder;

/**
 * 保存分享图片失败后，在主线程通知监听者
 */
class ShareBitmapFailRunnable implements Runnable {
    final ShareBitmapThread thread;

    ShareBitmapFailRunnable(ShareBitmapThread thread) {
        this.thread = thread;
    }

    @Override
    public void run() {
        if (thread.saveRunnable.listener != null) {
            thread.saveRunnable.listener.onSaveFail();
        }
    }
}
