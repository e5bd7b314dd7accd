/*
 * Stand-in for the Umeng push SDK (com.umeng.message), which is not served and is not rebuilt:
 * the push cloud is out of reach. The agent keeps what the app sets (key, channel, handlers),
 * answers register with a registration id made on this machine, and keeps the tags; the alias
 * and the settings it has no use for (debug mode, resource package, sound) are taken and dropped.
 * A message reaches the app as the cloud would deliver it: a test or a try hands a UMessage to
 * messageHandler (dealWithCustomMessage) or, for a tap, to clickHandler (dealWithCustomAction).
 */
package com.umeng.message;

import android.content.Context;
import android.text.TextUtils;

import java.util.UUID;

public class PushAgent {

    private static PushAgent instance;

    public String appkey;
    public String messageSecret;
    public String messageChannel;
    public UmengMessageHandler messageHandler;
    public UmengNotificationClickHandler clickHandler;

    private String registrationId;
    private final TagManager tagManager = new TagManager();

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void onAppStart() {
    }

    public void setDebugMode(boolean debugMode) {
    }

    public void setResourcePackageName(String name) {
    }

    public void setAppkeyAndSecret(String appkey, String messageSecret) {
        this.appkey = appkey;
        this.messageSecret = messageSecret;
    }

    public void setMessageChannel(String channel) {
        this.messageChannel = channel;
    }

    public void setNotificationPlaySound(int mode) {
    }

    public void setMessageHandler(UmengMessageHandler handler) {
        this.messageHandler = handler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler handler) {
        this.clickHandler = handler;
    }

    /** Without a key and secret registration fails; otherwise this device gets one id, kept. */
    public void register(IUmengRegisterCallback callback) {
        if (TextUtils.isEmpty(appkey) || TextUtils.isEmpty(messageSecret)) {
            callback.onFailure("-1", "appkey or message secret not set");
            return;
        }
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        // The callback runs at once on the calling thread, unlike Umeng, which answers after the
        // push cloud replies.
        callback.onSuccess(registrationId);
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void addAlias(String alias, String type, UTrack.ICallBack callback) {
        if (registrationId == null) {
            callback.onMessage(false, "not registered");
            return;
        }
        callback.onMessage(true, "alias " + alias + " (" + type + ")");
    }

    public TagManager getTagManager() {
        return tagManager;
    }
}
