/*
 * Handles taps on Umeng push notifications whose message carries a custom action. It reads
 * 'action' and 'actioncontent' from the message extras and records an analytics event when
 * PushManager.TAG is set. It passes both values to a MessageActionHandler that is wired to
 * PushManager's action callback and flagged as coming from a notification, then reports the click
 * through NetworkUtils. The other overrides defer to the base class.
 */
package com.velviria.push.core.bizs.messagehandle.umeng;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.core.action.messagehandle.MessageActionHandler;
import com.velviria.core.log.Logger;
import com.velviria.push.core.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.umeng.message.UmengNotificationClickHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

import oms.mmc.pay.util.NetworkUtils;

public final class PushClickHandler extends UmengNotificationClickHandler {
    @Override
    public final void dealWithCustomAction(Context context, UMessage msg) {
        super.dealWithCustomAction(context, msg);
        Map<String, String> params = msg.extra;
        String action = params.get("action");
        // A missing or empty action means the tap does nothing beyond the base class behaviour.
        if (!TextUtils.isEmpty(action)) {
            String actionString = params.get("actioncontent");
            String bigimgurl = params.get("bigimgurl");
            if (Logger.DEBUG) {
                Logger.debug("action:" + action);
                Logger.debug("actionContent:" + actionString);
                Logger.debug("bigimgurl:" + bigimgurl);
            }
            if (!PushManager.TAG.isEmpty() && !PushManager.TAG.equals("")) {
                // The event is recorded under the TAG name, with the action content as its value.
                MobclickAgent.onEvent(context, PushManager.TAG, params.get("actioncontent"));
            }
            MessageActionHandler actionHandleCallback = new MessageActionHandler();
            actionHandleCallback.setFromNotification(true);
            actionHandleCallback.actionCallback = PushManager.getInstance().actionHandler;
            actionHandleCallback.handle(context, action, actionString);
            NetworkUtils.reportPushClick("友盟");
        }
    }

    @Override
    public final void launchApp(Context context, UMessage msg) {
        super.launchApp(context, msg);
    }

    @Override
    public final void openActivity(Context context, UMessage msg) {
        super.openActivity(context, msg);
    }

    @Override
    public final void openUrl(Context context, UMessage msg) {
        super.openUrl(context, msg);
    }
}
