/*
 * Declares the two server calls, device registration and tag lookup, each reporting back through
 * an HttpCallback.
 */
package com.velviria.push.core.bizs.device;

import com.velviria.push.core.model.DeviceInfo;
import com.velviria.push.core.util.http.async.HttpCallback;

public interface PushApi {
    void registerDevice(DeviceInfo info, HttpCallback callback);

    void getTags(String id, HttpCallback callback);
}
