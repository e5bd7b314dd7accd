/*
 * Receives Umeng push messages and turns them into app broadcasts, custom notifications or direct
 * actions. Each custom message, and each notification built by the base class, first goes out as a
 * broadcast, with isNotify set to false and true respectively. For a custom message that has an
 * action and a non-blank 'bigimgurl', it fills a NotificationParams builder and gives it to a
 * NotificationIconTask on a new thread; that task loads the picture and posts a NotifyTask to the
 * main thread. A tap then starts NotifyManagerIntentService. Without a picture URL, the action
 * runs at once through MessageActionHandler.
 */
package com.velviria.push.core.bizs.messagehandle.umeng;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.velviria.core.action.messagehandle.MessageActionHandler;
import com.velviria.core.log.Logger;
import com.velviria.push.core.PushManager;
import com.velviria.push.core.notify.NotificationIconTask;
import com.velviria.push.core.notify.NotificationParams;
import com.velviria.push.core.notify.NotifyManagerIntentService;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengMessageHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

public final class PushMessageHandler extends UmengMessageHandler {

    /**
     * Action fields are added only when the extras are non-empty, while the package name, title,
     * text and isNotify flag are always included.
     */
    private static void sendMessageBroadcast(Context context, UMessage msg, boolean isOnlyNotification) {
        Intent intent = new Intent();
        intent.setAction("com.velviria.umpush.msg.coming");
        Map<String, String> extra = msg.extra;
        if (extra != null && extra.size() > 0) {
            String action = extra.get("action");
            String actionContent = extra.get("actioncontent");
            intent.putExtra("action", action);
            intent.putExtra("actioncontent", actionContent);
        }

        intent.putExtra("push_app_name", context.getPackageName());
        intent.putExtra("titletext", msg.title);
        intent.putExtra("contentext", msg.text);
        intent.putExtra("isNotify", isOnlyNotification);
        context.sendBroadcast(intent);
    }

    @Override
    public final void dealWithCustomMessage(Context context, UMessage msg) {
        super.dealWithCustomMessage(context, msg);
        Map<String, String> params = msg.extra;
        String action = params.get("action");
        String actionString = params.get("actioncontent");
        String bigimgurl = params.get("bigimgurl");
        // The broadcast is sent before any action check, so messages without an action are still
        // announced.
        sendMessageBroadcast(context, msg, false);
        if (!TextUtils.isEmpty(action)) {
            if (Logger.DEBUG) {
                Logger.debug("action:" + action);
                Logger.debug("actionContent:" + actionString);
                Logger.debug("bigimgurl:" + bigimgurl);
            }
            // The second check rejects whitespace-only URLs: for example, " " is non-empty but
            // trims to empty.
            if (!TextUtils.isEmpty(bigimgurl) && !TextUtils.isEmpty(bigimgurl.trim())) {
                // Title and text come from the 'titletext' and 'contentext' extras read by
                // NotificationParams, not from the message's own title and text.
                NotificationParams notificationParams = new NotificationParams(context, msg, getLargeIcon(context, msg), getSmallIconId(context, msg));
                notificationParams.builder.setContentTitle(notificationParams.title);
                notificationParams.builder.setContentText(notificationParams.content);
                notificationParams.builder.setTicker(notificationParams.title);
                notificationParams.builder.setLargeIcon(notificationParams.largeIcon);
                notificationParams.builder.setSmallIcon(notificationParams.smallIconId);
                notificationParams.builder.setAutoCancel(true);
                notificationParams.builder.setPriority(NotificationCompat.PRIORITY_MAX);
                // 默认提醒方式：1 声音，2 震动，4 呼吸灯
                int defaults;
                // The flags combine bitwise; for example, sound and lights without vibration give
                // 1 | 4 = 5.
                if (notificationParams.message.play_sound) {
                    defaults = Notification.DEFAULT_SOUND;
                } else {
                    defaults = 0;
                }
                if (notificationParams.message.play_vibrate) {
                    defaults |= Notification.DEFAULT_VIBRATE;
                }
                if (notificationParams.message.play_lights) {
                    defaults |= Notification.DEFAULT_LIGHTS;
                }
                // 含呼吸灯时 setDefaults 同时置 Notification.FLAG_SHOW_LIGHTS
                notificationParams.builder.setDefaults(defaults);
                // This handler is passed to NotificationIconTask along with the params; the tap
                // itself goes to the service intent built below.
                MessageActionHandler actionHandler = new MessageActionHandler();
                actionHandler.actionCallback = PushManager.getInstance().actionHandler;
                actionHandler.setFromNotification(true);
                Intent intent = new Intent(notificationParams.context, NotifyManagerIntentService.class);
                intent.putExtra("action", notificationParams.action);
                intent.putExtra("actioncontent", notificationParams.actionContent);
                // 请求码随动作与内容而定：不同消息的通知各自保留自己的点击内容
                int requestCode = (notificationParams.action + notificationParams.actionContent).hashCode();
                PendingIntent service = PendingIntent.getService(notificationParams.context, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
                notificationParams.builder.setContentIntent(service);
                Logger.debug("message", notificationParams.message.getRaw().toString());
                if (!TextUtils.isEmpty(notificationParams.bigImageUrl) && !TextUtils.isEmpty(notificationParams.bigImageUrl.trim())) {
                    new Thread(new NotificationIconTask(notificationParams, actionHandler)).start();
                }
            } else {
                // Without a picture, the action runs immediately and is marked as not coming from
                // a notification, after the same analytics event that the tap path records.
                if (!PushManager.TAG.isEmpty() && !PushManager.TAG.equals("")) {
                    MobclickAgent.onEvent(context, PushManager.TAG, params.get("actioncontent"));
                }
                MessageActionHandler actionHandleCallback = new MessageActionHandler();
                actionHandleCallback.setFromNotification(false);
                actionHandleCallback.actionCallback = PushManager.getInstance().actionHandler;
                actionHandleCallback.handle(context, action, actionString);
            }

        }

    }

    @Override
    public final Notification getNotification(Context context, UMessage msg) {
        //广播
        sendMessageBroadcast(context, msg, true);
        // The base class notification is returned unchanged; the only addition is the broadcast
        // flagged as a notification.
        return super.getNotification(context, msg);
    }

}
