package com.velviria.core.action.messagehandle;

import android.content.Context;

/**
 * 推送动作的执行者：由应用决定 action 与 actionContent 的含义
 */
public interface ActionHandler {

    /**
     * fromNotification is passed through from MessageActionHandler as the flag for a notification
     * tap.
     */
    void handle(Context context, String action, String actionContent, boolean fromNotification);
}
