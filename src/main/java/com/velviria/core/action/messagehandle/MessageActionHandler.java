/*
 * Passes one push action to a pluggable ActionHandler, adding the fromNotification flag set
 * beforehand.
 */
package com.velviria.core.action.messagehandle;

import android.content.Context;

/**
 * 执行一条推送消息的动作：交给 actionCallback，并告知是否来自通知点击
 */
public final class MessageActionHandler {

    public ActionHandler actionCallback;
    /**
     * Set through setFromNotification before handle, and kept for later calls until it is changed.
     */
    private boolean fromNotification;

    public void setFromNotification(boolean fromNotification) {
        this.fromNotification = fromNotification;
    }

    public void handle(Context context, String action, String actionContent) {
        // With no actionCallback set, the action is dropped silently.
        if (actionCallback != null) {
            actionCallback.handle(context, action, actionContent, fromNotification);
        }
    }
}
