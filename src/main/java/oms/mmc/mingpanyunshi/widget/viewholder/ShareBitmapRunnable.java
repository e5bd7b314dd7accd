/*
 * Main-thread step after the share image is saved: decodes the saved file, passes it with the
 * saving activity to YunShiAgent's handler for sharing, then calls the listener's onSaveSuccess if
 * a listener was given.
 */
package oms.mmc.mingpanyunshi.widget.viewholder;

import android.graphics.BitmapFactory;

import oms.mmc.mingpanyunshi.agen.YunShiAgent;

class ShareBitmapRunnable implements Runnable {
    final ShareBitmapThread thread;
    final String path;

    ShareBitmapRunnable(ShareBitmapThread thread, String path) {
        this.thread = thread;
        this.path = path;
    }

    @Override
    public void run() {
        YunShiAgent.getInstance().getHandler().onShareYunShiFromTodayAndTomorrow(thread.saveRunnable.activity, BitmapFactory.decodeFile(path));
        if (thread.saveRunnable.listener != null) {
            thread.saveRunnable.listener.onSaveSuccess();
        }
    }
}
