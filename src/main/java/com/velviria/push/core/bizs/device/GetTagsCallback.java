/*
 * Handles the tag lookup response that follows device registration. It parses the body as JSON and
 * reads a 'tags' field that holds a JSON array as text. It copies the array's entries into a
 * String array and adds them through PushManager's registrar, using the context held by the given
 * DeviceRegistrar.
 */
package com.velviria.push.core.bizs.device;

import android.text.TextUtils;

import com.velviria.core.log.Logger;
import com.velviria.push.core.PushManager;
import com.velviria.push.core.util.http.PushHttpResponse;
import com.velviria.push.core.util.http.async.HttpCallback;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class GetTagsCallback extends HttpCallback {
    final DeviceRegistrar registrar;

    GetTagsCallback(DeviceRegistrar registrar) {
        this.registrar = registrar;
    }

    @Override
    protected final void handleResponse(PushHttpResponse res) {
        // Starts as an empty object, so a failed or empty response falls through to the code
        // check, where optInt gives 0 and nothing is logged.
        JSONObject json = new JSONObject();
        if (res.isSuccess() && !TextUtils.isEmpty(res.content)) {
            try {
                json = new JSONObject(res.content);
            } catch (JSONException e) {
                Logger.error("push", "[获取标签]  解析获取数据出错", e);
                return;
            }
        }
        String tags = json.optString("tags");
        if (!TextUtils.isEmpty(tags)) {
            Logger.debug("push", "[获取标签]  得到标签" + tags);
            try {
                JSONArray array = new JSONArray(tags);
                // Sized from the parsed array; for example, a tags value of ["a","b"] gives
                // {"a","b"}.
                String[] buff = new String[array.length()];
                for (int i = 0; i < array.length(); i++) {
                    buff[i] = array.optString(i);
                }
                PushManager.getInstance().registrar.addTags(registrar.context, buff);
            } catch (JSONException e) {
                Logger.error("push", "[获取标签]  解析标签数据出错", e);
            }
        } else {
            Integer code = json.optInt("code");
            if (code != 0) {
                Logger.warn("push", "[获取标签]  " + json.optString("message"));
            }
        }
    }
}
