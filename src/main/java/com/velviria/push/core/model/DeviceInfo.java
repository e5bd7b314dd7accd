/*
 * Plain mutable fields describing the app and device for push registration, filled in by callers
 * with no validation.
 */
package com.velviria.push.core.model;

/**
 * 向推送服务器注册的设备信息
 */
public final class DeviceInfo {
    public String channel;
    public String packageName;
    public String versionName;
    public int versionCode;
    public String deviceToken;
    public String appName;
    public String systemVersion;
    public String deviceId;
    public String language;
    public String timeZone;
    public int platform;
}
