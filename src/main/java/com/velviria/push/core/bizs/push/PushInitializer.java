/*
 * Drives the Umeng PushAgent through the push lifecycle. initialize reads the app key and message
 * secret, installs message and click handlers, and starts registration, whose result goes to
 * RegisterCallback. onStart lists the device's tags once a registration id exists, so
 * TagListCallback can register the device with the server. addTags sends new tags and reports
 * through TagCallback.
 */
package com.velviria.push.core.bizs.push;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.core.log.Logger;
import com.velviria.push.core.bizs.messagehandle.umeng.PushClickHandler;
import com.velviria.push.core.bizs.messagehandle.umeng.PushMessageHandler;
import com.velviria.push.core.util.TagListCallbackAdapter;
import com.velviria.push.core.util.TagUpdateCallbackAdapter;
import com.umeng.message.PushAgent;

import oms.mmc.mingpanyunshi.util.PackageUtil;
import oms.mmc.util.AppUtils;

public final class PushInitializer implements PushLifecycle{


    /**
     * <p>前台开始时调用</p>
     */
    @Override
    public final void onStart(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        if (Logger.DEBUG) {
            Logger.log("push", "友盟 device token："
                    + mPushAgent.getRegistrationId());
        }
        // An empty registration id means registration has not produced one yet, so tag listing is
        // skipped until a later start.
        if(!TextUtils.isEmpty(PushAgent.getInstance(context).getRegistrationId())){
            TagListCallback callback = new TagListCallback(this, context);
            PushAgent.getInstance(context).getTagManager().list(new TagListCallbackAdapter(callback));
        }
    }


    @Override
    public final void addTags(Context context, String[] tags) {
        TagCallback callback = new TagCallback(this);
        // The update runs asynchronously; TagCallback logs only a successful result.
        PushAgent.getInstance(context).getTagManager().update(new TagUpdateCallbackAdapter(callback),tags);
    }

    /**
     * 初始化友盟推送
     * @param context 上下文
     */
    @Override
    public final void initialize(Context context) {
        PushAgent mPushAgent = PushAgent.getInstance(context);
        String options_resId = null;
        if (!TextUtils.isEmpty(options_resId)) {
            mPushAgent.setResourcePackageName(options_resId);
        }
        mPushAgent.setDebugMode(false);
        // Each credential is read from an asset property first and falls back to manifest
        // meta-data. If it is empty in both places, initialization stops with NullPointerException
        // before the key and secret reach the agent.
        String appkey = AppUtils.readAssetProperty(context, "UMENG_APPKEY");
        if(TextUtils.isEmpty(appkey)){
            appkey = AppUtils.getMetaData(context, "UMENG_APPKEY");
        }
        if(TextUtils.isEmpty(appkey)){
            throw new NullPointerException("友盟appkey渠道为空，请检查app.properies文件是否添加");
        }
        String messageSecret = AppUtils.readAssetProperty(context,"UMENG_MESSAGE_SECRET");
        if(TextUtils.isEmpty(messageSecret)){
            messageSecret = AppUtils.getMetaData(context,"UMENG_MESSAGE_SECRET");
        }
        if(TextUtils.isEmpty(messageSecret)){
            throw new NullPointerException("友盟MessageSecret为空，请检查app.properies文件是否添加");
        }
        mPushAgent.setAppkeyAndSecret(appkey,messageSecret);
        String channel = PackageUtil.getChannel(context);
        mPushAgent.setMessageChannel(channel);
        mPushAgent.setNotificationPlaySound(0);

        mPushAgent.setMessageHandler(new PushMessageHandler());

        mPushAgent.setNotificationClickHandler(new PushClickHandler());

        mPushAgent.register(new RegisterCallback(this));
    }
}
