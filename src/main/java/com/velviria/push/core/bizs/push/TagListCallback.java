/*
 * Receives the device's current tag list. When no usable tag comes back, it gathers app and device
 * details and registers the device with the server through HttpPushApi. Otherwise it only logs the
 * existing tags when Logger.DEBUG is on.
 */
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
        // Registration runs on a null or empty list or when the first tag is an empty string; e.g.
        // ["", "vip"] registers while ["vip"] only logs. isEmpty is tested before get(0), so an
        // empty list cannot throw here, and the only constructor sets silent to false.
        if(result==null||result.isEmpty()||silent||result.get(0).equals("")){
            //当获取的标签为空时，调用API注册设备信息
            DeviceRegistrar registrar = DeviceRegistrar.getInstance(context);
            DeviceInfo info = new DeviceInfo();

            // Details come from the registrar's context, not this callback's; if any lookup
            // throws, the method returns and no registration is sent.
            try {
                info.channel = PackageUtil.getChannel(registrar.context);
                info.packageName = registrar.context.getApplicationContext().getPackageName();
                info.versionName = PackageUtils.getVersionName(registrar.context);
                info.versionCode = PackageUtil.getVersionCode(registrar.context);
                info.deviceToken = PushAgent.getInstance(registrar.context).getRegistrationId();
                info.appName = ContextUtils.getAppName(registrar.context);
                info.systemVersion = DeviceUtils.getSystemVersion();
                info.deviceId = DeviceUtils.getDeviceId(registrar.context);
                info.language = DeviceUtils.getLanguage(registrar.context);
                info.timeZone = DeviceUtils.getTimeZone();
                info.platform = 2;
            } catch (Exception e) {
                return;
            }

            HttpPushApi.getInstance(registrar.context).registerDevice(info,new RegisterDeviceCallback(registrar));
        }else{
            if(Logger.DEBUG){
                Logger.log("push", String.format("设备已经存在的标签: %s", TextUtils.join(",",result)));
            }
        }
    }
}
