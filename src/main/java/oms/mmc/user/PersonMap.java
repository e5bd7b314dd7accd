/*
 * Map of string values for one person, with typed getters that parse the stored text and fall back
 * to defaults when a key is absent.
 */
package oms.mmc.user;

import java.util.HashMap;

/**
 * 旧版用户库中的一个人的资料，以序列化的形式存放在 person 表的 data 列
 */
public class PersonMap extends HashMap<String, String> {

    private static final long serialVersionUID = 1L;

    public String getName() {
        return getString("name", null);
    }

    public int getGender() {
        // A missing key parses "0"; a present value that is not a number throws
        // NumberFormatException.
        return Integer.parseInt(getString("gender", "0"));
    }

    /**
     * 出生时间，毫秒
     */
    public long getDateTime() {
        return Long.parseLong(getString("datetime", "0"));
    }

    public boolean getBoolean(String key) {
        // Absent keys give false, since parseBoolean(null) is false.
        return Boolean.parseBoolean(get(key));
    }

    public String getString(String key, String defaultValue) {
        String value = get(key);
        return value == null ? defaultValue : value;
    }
}
