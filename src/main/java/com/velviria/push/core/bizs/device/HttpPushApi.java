/*
 * Sends device registration and tag lookups to the push server over HTTP. registerDevice joins the
 * device fields into one '#'-separated string, encodes it with DataEncoder and posts it with the
 * channel. getTags sends the server-issued token. Both hand the request to an HttpRequestTask,
 * whose callback receives the response; RegisterDeviceCallback starts the tag lookup after a
 * successful registration.
 */
package com.velviria.push.core.bizs.device;

import android.content.Context;

import com.velviria.core.log.Logger;
import com.velviria.push.core.model.DeviceInfo;
import com.velviria.push.core.util.DataEncoder;
import com.velviria.push.core.util.http.PushHttpRequest;
import com.velviria.push.core.util.http.async.HttpCallback;
import com.velviria.push.core.util.http.async.HttpRequestTask;

public final class HttpPushApi implements PushApi {

    private static volatile HttpPushApi instance;
    private static final int[] lock = new int[0];

    private Context context;

    private HttpPushApi(Context context) {
        this.context = context;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static HttpPushApi getInstance(Context context) {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new HttpPushApi(context);
                }
            }
        }
        return instance;
    }

    @Override
    public final void registerDevice(DeviceInfo info, HttpCallback callback) {
        String channel = info.channel;
        // The fields follow a fixed order, and each one is followed by '#', including the last;
        // for example, values a to j give a#b#c#d#e#f#g#h#i#j#.
        String data = new StringBuffer().append(info.packageName).append("#")
                .append(info.versionName).append("#")
                .append(info.versionCode).append("#")
                .append(info.deviceToken).append("#")
                .append(info.appName).append("#")
                .append(info.systemVersion).append("#")
                .append(info.deviceId).append("#")
                .append(info.language).append("#")
                .append(info.timeZone).append("#")
                .append(info.platform).append("#").toString();
        if (Logger.DEBUG) {
            Logger.debug("push", "channel：" + channel + "\ndata：" + data);
        }

        // Only this encoded form is sent, as the data parameter.
        String key = DataEncoder.encode(data);

        PushHttpRequest request = new PushHttpRequest("https://push.server.example/api/v1/device/register.json");
        request.addParam("channel", channel);
        request.addParam("data", key);

        new HttpRequestTask(2, callback).execute(request);
    }

    @Override
    public final void getTags(String id, HttpCallback callback) {
        PushHttpRequest request = new PushHttpRequest(" https://push.server.example/api/v1/tags.json");
        request.addParam("token", id);
        new HttpRequestTask(1, callback).execute(request);
    }
}
