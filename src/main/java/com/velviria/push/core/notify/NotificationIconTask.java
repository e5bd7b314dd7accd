package com.velviria.push.core.notify;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.app.bb;
import android.support.v7.app.af;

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
        af.b builder = this.params.builder;
        String bigimgurl = this.params.bigImageUrl;
        bigimgurl = bigimgurl.trim();
        new ImageLoader(ctx);
        Bitmap bitmap = ImageLoader.loadBitmap(bigimgurl);
        if (bitmap != null) {
            bb.b bigStyle = new bb.b();
            bigStyle.a = bitmap;
            bigStyle.b = this.params.largeIcon;
            bigStyle.c = true;
            bigStyle.a(this.params.title);
            bigStyle.b(this.params.content);
            builder.a(bigStyle);
        }

        Notification notification = builder.a();
        Handler handler = this.params.handler;
        handler.post(new NotifyTask(this, notification));
    }

}
