/*
 * Static slot for the application-wide push action handler; it is null until the app assigns one.
 */
package com.velviria.core.action.messagehandle;

/**
 * 应用设定的推送动作执行者
 */
public final class MessageHandlerHolder {

    public static ActionHandler handler;
}
