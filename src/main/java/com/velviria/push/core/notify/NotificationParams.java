/*
 * Bundles what is needed to build and post one custom notification: the context, the source
 * message, the icons, a fresh NotificationCompat builder, the system NotificationManager and a
 * main-looper Handler. It also holds the action, content, title, text and picture URL read from
 * the message extras. PushMessageHandler configures the builder, and NotificationIconTask finishes
 * it on a worker thread and posts it through the handler.
 */
package com.velviria.push.core.notify;

import android.app.NotificationManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.NotificationCompat;

import com.umeng.message.entity.UMessage;

import java.util.Map;

public final class NotificationParams {

    public Context context;
    public UMessage message;
    public Bitmap largeIcon;
    public int smallIconId;
    NotificationManager notificationManager;
    Handler handler;
    public NotificationCompat.Builder builder;

    public String action;
    public String actionContent;
    public String title;
    public String content;
    public String bigImageUrl;

    /**
     * 构造一个参数vo
     *
     * @param context    上下文
     * @param message    消息实体
     * @param largeIcon  大图标
     * @param smallIconId 小图标id
     */
    public NotificationParams(Context context, UMessage message,Bitmap largeIcon, int smallIconId) {
        this.context = context;
        this.message = message;
        this.builder = new NotificationCompat.Builder(context);
        this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Bound to the main looper, so work posted from the loader thread runs on the UI thread.
        this.handler = new Handler(Looper.getMainLooper());
        this.largeIcon = largeIcon;
        this.smallIconId = smallIconId;
        Map<String, String> extra = message.extra;
        this.action = extra.get("action");
        this.actionContent = extra.get("actioncontent");
        this.title = extra.get("titletext");
        this.content = extra.get("contentext");
        this.bigImageUrl = extra.get("bigimgurl");
    }

}
