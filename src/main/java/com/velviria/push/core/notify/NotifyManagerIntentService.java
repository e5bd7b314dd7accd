/*
 * Started by the notification's PendingIntent when the user taps a custom notification. It reads
 * the action and action content from the intent, records an analytics event when PushManager.TAG
 * is set, and runs the action through MessageActionHandler flagged as coming from a notification,
 * then stops itself.
 */
package com.velviria.push.core.notify;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.velviria.core.action.messagehandle.MessageActionHandler;
import com.velviria.push.core.PushManager;
import com.umeng.analytics.MobclickAgent;

public class NotifyManagerIntentService extends Service {

    public static final String TAG = NotifyManagerIntentService.class.getSimpleName();

    private String action;
    private String actionContent;

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        this.action = intent.getStringExtra("action");
        this.actionContent = intent.getStringExtra("actioncontent");
        if (!PushManager.TAG.isEmpty() && !PushManager.TAG.equals("")) {
            MobclickAgent.onEvent(getApplicationContext(), PushManager.TAG, actionContent);
        }
        MessageActionHandler callback = new MessageActionHandler();
        callback.setFromNotification(true);
        callback.actionCallback = PushManager.getInstance().actionHandler;
        callback.handle(this, action, actionContent);
        // stopSelf runs after each start is handled, so the service lives only long enough to
        // handle one tap.
        stopSelf();
        return super.onStartCommand(intent, flags, startId);
    }
}
