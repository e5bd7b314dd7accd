/*
 * Builds a page-view log (log_type "2"). Fields are copied from a map into params, and toJson
 * fills module_name, enterpagetime and leavepagetime with "" when missing. toJson places params
 * under "user_scan" with an empty "attr", next to the common app and device fields and empty
 * user_info and user_click. The Builder holds ordered fields and can be cloned with its own copy
 * of the map.
 */
package com.velviria.analytics.event;

import android.support.v4.util.ArrayMap;

import com.velviria.analytics.util.AppConfig;
import com.velviria.analytics.util.DeviceInfo;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public final class PageEvent extends EventBase {
    private String[] pageKeys = {"module_name", "enterpagetime", "leavepagetime"};

    /**
     * Clears the passed map after copying it, so a builder whose fields were passed in is left
     * empty.
     */
    private PageEvent(LinkedHashMap<String, String> fields) {
        for (Map.Entry<String, String> entry : fields.entrySet()) {
            put(entry.getKey(), entry.getValue());
        }
        fields.clear();
    }

    public PageEvent(LinkedHashMap<String, String> fields, byte flag) {
        this(fields);
    }

    public final JSONObject toJson() {
        // attr is the same map as params, so the defaults added through put are already in it when
        // userScan is built.
        final ArrayMap<String, String> attr = params;
        for (String key : pageKeys) {
            if (!attr.containsKey(key)) {
                put(key, "");
            }
        }

        JSONObject json = new JSONObject();
        JSONObject userScan = new JSONObject(attr);
        try {
            userScan.put("attr", new JSONObject());

            // Exceptions are swallowed, so a failed put returns a partly filled object.
            json.put("app_id", AppConfig.getInstance().getAppId());
            json.put("log_id", UUID.randomUUID());
            json.put("AB_tag", "");
            DeviceInfo.init();
            json.put("app_version", DeviceInfo.getAppVersion());
            DeviceInfo.init();
            json.put("channel", DeviceInfo.getChannel());
            json.put("log_type", "2");
            json.put("log_time", String.valueOf(System.currentTimeMillis() / 1000));
            DeviceInfo.init();
            json.put("user_id", DeviceInfo.getUserId());
            json.put("user_scan", userScan);
            json.put("user_info", new JSONObject());
            json.put("user_click", new JSONObject());
        } catch (Exception ignored) {

        }

        return json;
    }

    public static final class Builder implements Cloneable {
        public LinkedHashMap<String, String> fields;

        public Builder() {
            fields = new LinkedHashMap<>();
        }

        /**
         * super.clone copies only the reference to fields, so the map is cloned too; otherwise the
         * two builders would share and clear each other's fields. If cloning fails, the same
         * builder is returned.
         */
        private Builder copy() {
            try {
                Builder clone = (Builder) super.clone();
                clone.fields = (LinkedHashMap<String, String>) fields.clone();
                return clone;
            } catch (Exception ignored) {

            }
            return this;
        }


        @Override
        public final Object clone() throws CloneNotSupportedException {
            return copy();
        }
    }

}
