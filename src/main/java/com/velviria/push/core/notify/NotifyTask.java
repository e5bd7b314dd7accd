/*
 * Posts a prepared notification through the task's NotificationManager when run, normally on the
 * main thread.
 */
package com.velviria.push.core.notify;

import android.app.Notification;

/**
 * 在主线程发出通知。推送大图通知共用一个 id（只留最新一条）
 */
final class NotifyTask implements Runnable {
    final NotificationIconTask task;
    final Notification notification;

    NotifyTask(NotificationIconTask task, Notification notification) {
        this.task = task;
        this.notification = notification;
    }

    @Override
    public void run() {
        // The fixed id 250 makes each new notification replace the previous one with the same id.
        task.params.notificationManager.notify(250, notification);
    }
}
