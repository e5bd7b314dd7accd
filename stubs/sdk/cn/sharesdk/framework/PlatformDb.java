/*
 * Stand-in for ShareSDK (see ShareSDK): the authorised account of a platform.
 */
package cn.sharesdk.framework;

import java.util.HashMap;
import java.util.Map;

public class PlatformDb {

    final Map<String, String> values = new HashMap<String, String>();

    public void put(String key, String value) {
        values.put(key, value);
    }

    public String getToken() {
        return values.get("token");
    }

    public String getUserId() {
        return values.get("userId");
    }

    public String getUserName() {
        return values.get("userName");
    }

    /** "m" for a man */
    public String getUserGender() {
        return values.get("userGender");
    }

    public String getUserIcon() {
        return values.get("userIcon");
    }
}
