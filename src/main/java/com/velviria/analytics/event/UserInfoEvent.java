/*
 * Builds a user-profile log (log_type "1"). Fields are copied from a map into params. toJson sets
 * every key in infoKeys that is missing to "", then places params under "user_info", next to the
 * common app and device fields and empty user_scan and user_click objects.
 */
package com.velviria.analytics.event;

import com.velviria.analytics.util.AppConfig;
import com.velviria.analytics.util.DeviceInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class UserInfoEvent extends EventBase {
    /**
     * A key listed twice has no effect: the second check finds it already set.
     */
    private String[] infoKeys = {
            "username", "alias", "gender", "birthday",
            "city", "province", "equipment_code",
            "ip", "wechat", "qq",
            "marital_status", "work_status", "mail", "phone_num",
            "token_umeng", "token_person", "app_userid", "openid",
            "equipment_brand", "equipment_code", "sys_version", "screen_width", "screen_height",
            "network", "wifi_switch", "tele_operator"
    };

    /**
     * Clears the passed map after copying it, so the caller's map is left empty.
     */
    private UserInfoEvent(LinkedHashMap<String, String> fields) {
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        fields.clear();
    }

    public UserInfoEvent(LinkedHashMap<String, String> fields, byte flag) {
        this(fields);
    }

    /**
     * Adds defaults to params in place. Exceptions are swallowed, so a failed put returns a partly
     * filled object.
     */
    public final JSONObject toJson() {
        for (String key : infoKeys) {
            if (!params.containsKey(key)) {
                put(key, "");
            }
        }

        JSONObject json = new JSONObject();
        try {
            json.put("app_id", AppConfig.getInstance().getAppId());
            json.put("log_id", UUID.randomUUID());
            json.put("AB_tag", "");
            DeviceInfo.init();
            json.put("app_version", DeviceInfo.getAppVersion());
            DeviceInfo.init();
            json.put("channel", DeviceInfo.getChannel());
            json.put("log_type", "1");
            json.put("log_time", String.valueOf(System.currentTimeMillis() / 1000));
            DeviceInfo.init();
            json.put("user_id", DeviceInfo.getUserId());
            json.put("user_info", new JSONObject(params));
            json.put("user_scan", new JSONObject());
            json.put("user_click", new JSONObject());
        } catch (Exception ignored) {

        }
        return json;
    }

    /**
     * A plain holder of ordered fields; unlike the PageEvent builder, it cannot be cloned.
     */
    public static final class Builder {
        public LinkedHashMap<String, String> fields;

        public Builder() {
            fields = new LinkedHashMap<>();
        }
    }

}
