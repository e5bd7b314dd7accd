package com.velviria.push.core.bizs.push;

import android.content.Context;
import android.text.TextUtils;

import com.velviria.core.log.Logger;
import com.velviria.push.core.model.DeviceInfo;
import com.velviria.push.core.bizs.device.DeviceRegistrar;
import com.velviria.push.core.bizs.device.HttpPushApi;
import com.velviria.push.core.bizs.device.RegisterDeviceCallback;
import com.velviria.push.core.util.ContextUtils;
import com.velviria.push.core.util.DeviceUtils;
import com.velviria.push.core.util.TagCallbacks.ListCallback;
import com.umeng.message.PushAgent;

import java.util.List;

import oms.mmc.mingpanyunshi.util.PackageUtil;
import oms.mmc.util.PackageUtils;

final class TagListCallback implements ListCallback{
    final PushInitializer owner;
    final boolean silent;
    final Context context;
    TagListCallback(PushInitializer initializer, Context context) {
        this.owner = initializer;
        this.silent = false;
        this.context = context;
    }

    @Override
    public final void onList(List<String> result) {
        // Device registration runs when there are no tags, including a single empty tag. silent is
        // always false here, so it never forces registration.
        if(result==null||result.isEmpty()||silent||result.get(0).equals("")){
            //当获取的标签为空时，调用API注册设备信息
            DeviceRegistrar r = DeviceRegistrar.getInstance(context);
            DeviceInfo p = new DeviceInfo();

            // If any field fails to load, the method returns without registering and without
            // logging. Registration will be attempted on the next onStart that finds no tags.
            try {
                p.channel = PackageUtil.getChannel(r.context);
                p.packageName = r.context.getApplicationContext().getPackageName();
                p.versionName = PackageUtils.getVersionName(r.context);
                p.versionCode = PackageUtil.getVersionCode(r.context);
                // Read again from the push agent rather than taken from the register callback.
                p.deviceToken = PushAgent.getInstance(r.context).getRegistrationId();
                p.appName = ContextUtils.getAppName(r.context);
                p.systemVersion = DeviceUtils.getSystemVersion();
                p.deviceId = DeviceUtils.getDeviceId(r.context);
                p.language = DeviceUtils.getLanguage(r.context);
                p.timeZone = DeviceUtils.getTimeZone();
                p.platform = 2;
            } catch (Exception e) {
                return;
            }

            HttpPushApi.getInstance(r.context).registerDevice(p,new RegisterDeviceCallback(r));
        }else{
            if(Logger.DEBUG){
                Logger.log("push", String.format("设备已经存在的标签: %s", TextUtils.join(",",result)));
            }
        }
    }
}
