/*
 * Runs off the main thread to download the big picture for a custom notification. When loading
 * succeeds, it attaches the picture as a big-picture style, then builds the notification and posts
 * a NotifyTask carrying it to the main-thread handler held in NotificationParams.
 */
package com.velviria.push.core.notify;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.NotificationCompat;

import com.velviria.core.action.image.ImageLoader;
import com.velviria.core.action.messagehandle.MessageActionHandler;

public final class NotificationIconTask implements Runnable {
    final NotificationParams params;
    final MessageActionHandler actionHandler;

    public NotificationIconTask(NotificationParams params, MessageActionHandler actionHandler) {
        this.params = params;
        this.actionHandler = actionHandler;
    }


    @Override
    public final void run() {
        Context ctx = this.params.context;
        NotificationCompat.Builder builder = this.params.builder;
        String bigimgurl = this.params.bigImageUrl;
        // PushMessageHandler starts this task only for a non-blank URL, so the value is non-null
        // here.
        bigimgurl = bigimgurl.trim();
        new ImageLoader(ctx);
        Bitmap bitmap = ImageLoader.loadBitmap(bigimgurl);
        if (bitmap != null) {
            NotificationCompat.BigPictureStyle bigStyle = new NotificationCompat.BigPictureStyle();
            bigStyle.bigPicture(bitmap);
            bigStyle.bigLargeIcon(this.params.largeIcon);
            bigStyle.setBigContentTitle(this.params.title);
            bigStyle.setSummaryText(this.params.content);
            builder.setStyle(bigStyle);
        }

        // The notification is built even when the download fails, so a failed load still yields a
        // notification, just without the big-picture style.
        Notification notification = builder.build();
        Handler handler = this.params.handler;
        handler.post(new NotifyTask(this, notification));
    }

}
