/*
 * Handles the registration response. A non-empty 'marked' value in the JSON body is taken as the
 * server-issued token and is used at once to request the device's tags, with GetTagsCallback
 * sharing the same registrar. Otherwise a non-zero 'code' is logged with the server's 'message'.
 */
package com.velviria.push.core.bizs.device;

import android.text.TextUtils;

import com.velviria.core.log.Logger;
import com.velviria.push.core.util.http.PushHttpResponse;
import com.velviria.push.core.util.http.async.HttpCallback;

import org.json.JSONException;
import org.json.JSONObject;

public final class RegisterDeviceCallback extends HttpCallback {
    final DeviceRegistrar registrar;


    public RegisterDeviceCallback(DeviceRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    protected final void handleResponse(PushHttpResponse res) {
        // An unsuccessful or empty response leaves this object empty, so marked is empty, code is
        // 0 and nothing happens.
        JSONObject json = new JSONObject();
        if (res.isSuccess() && !TextUtils.isEmpty(res.content)) {
            try {
                json = new JSONObject(res.content);
            } catch (JSONException e) {
                Logger.error("push", "[注册设备]  解析获取数据出错", e);
                return;
            }
        }
        String marked = json.optString("marked");
        if (!TextUtils.isEmpty(marked)) {
            if (Logger.DEBUG) Logger.debug("push", "[注册设备]  得到服务器下发token：" + marked);
            HttpPushApi.getInstance(registrar.context).getTags(marked, new GetTagsCallback(registrar));
        } else {
            Integer code = json.optInt("code");
            if (code != 0) {
                Logger.warn("push", "[注册设备]  " + json.optString("message"));
            }
        }
    }
}
