/*
 * Stand-in for Umeng push's message handler. The SDK's default work: a custom message is the
 * app's own business (nothing here); a notification message becomes a plain notification with
 * the app's icon.
 */
package com.umeng.message;

import android.app.Notification;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {

    public void dealWithCustomMessage(Context context, UMessage msg) {
    }

    public Notification getNotification(Context context, UMessage msg) {
        return new NotificationCompat.Builder(context).setContentTitle(msg.title).setContentText(msg.text)
                .setSmallIcon(getSmallIconId(context, msg)).setLargeIcon(getLargeIcon(context, msg))
                .setAutoCancel(true).build();
    }

    public Bitmap getLargeIcon(Context context, UMessage msg) {
        int icon = context.getApplicationInfo().icon;
        return icon == 0 ? null : BitmapFactory.decodeResource(context.getResources(), icon);
    }

    public int getSmallIconId(Context context, UMessage msg) {
        int icon = context.getApplicationInfo().icon;
        return icon == 0 ? android.R.drawable.sym_def_app_icon : icon;
    }
}
