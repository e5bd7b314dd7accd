/*
 * Default push action. Empty content does nothing. Content starting with "http" opens the in-app
 * browser. Anything else is treated as an activity class name in this application.
 */
package com.velviria.core.action.messagehandle;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.velviria.core.log.Logger;

import oms.mmc.app.WebBrowserActivity;
import oms.mmc.web.WebIntentParams;

/**
 * 默认的推送动作：actionContent 是网址时在内置浏览器打开，是本应用的页面类名时打开该页面
 */
public final class DefaultMessageHandler implements ActionHandler {

    @Override
    public void handle(Context context, String action, String actionContent, boolean fromNotification) {
        if (TextUtils.isEmpty(actionContent)) {
            return;
        }
        // Matches both http and https addresses.
        if (actionContent.startsWith("http")) {
            WebIntentParams params = new WebIntentParams();
            params.url = actionContent;
            WebBrowserActivity.start(context, params);
            return;
        }
        // The class is resolved within the calling context's package.
        Intent intent = new Intent().setClassName(context, actionContent);
        // Starting an activity from a non-Activity context requires FLAG_ACTIVITY_NEW_TASK.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Logger.warn("push", "[推送动作]  找不到页面 " + actionContent);
        }
    }
}
