/*
 * Builds a click log (log_type "3") from string pairs put on the event and queues it with the
 * collector. track splits params in place: "operation" and "module_name" move to the top level of
 * user_click, and the remaining pairs become its nested "attr" object. The operation code selects
 * one of the key lists, and any key from that list that is absent is added with an empty value.
 * The result is wrapped in the common app and device fields, with empty user_scan and user_info,
 * and passed to addEvent.
 */
package com.velviria.analytics.event;

import android.support.v4.util.ArrayMap;

import com.velviria.analytics.DataCollector;
import com.velviria.analytics.util.AppConfig;
import com.velviria.analytics.util.DeviceInfo;

import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class ClickEvent extends EventBase {
    /**
     * These two keys are always present at the top level of user_click, defaulting to "".
     */
    private static final String[] baseKeys = {"module_name", "operation"};

    /**
     * Lists of keys for each operation, chosen by the code in track; a listed key that was never
     * put is sent as "".
     */
    private static final String[] registerKeys = {"phone_num", "regist_way"};
    private static final String[] projectKeys = {"set_project"};
    private static final String[] loginKeys = {"login_way"};
    private static final String[] logoutKeys = {"logout_time"};
    private static final String[] pageKeys = {"page_title", "page_url"};
    private static final String[] goodsKeys = {"goods_name", "order_time", "pay_result", "pay_time", "pay_way", "pay_price", "equip_id", "discount"};
    private static final String[] shareKeys = {"share_channel", "share_success", "share_content"};
    private static final String[] submitKeys = {"submit_firstname", "submit_name", "submit_gender", "submit_birthday", "submit_time"};
    private static final String[] leaveKeys = {"leave_page"};
    private static final String[] enterKeys = {"enter_time"};
    private static final String[] deleteKeys = {"delete_time"};
    private static final String[] pushKeys = {"req_push_time"};
    private static final String[] collectKeys = {"collect-name"};

    /**
     * Builds the fields shared by every click log. log_id is a fresh random UUID on each call.
     * log_time is whole seconds as a string, so 1234567 ms becomes "1234". Exceptions are
     * swallowed, so a failed put returns a partly filled object.
     */
    private static JSONObject buildBaseJson() {
        JSONObject json = new JSONObject();
        try {
            json.put("app_id", AppConfig.getInstance().getAppId());
            json.put("log_id", UUID.randomUUID());
            json.put("AB_tag", "");
            DeviceInfo.init();
            json.put("app_version", DeviceInfo.getAppVersion());
            DeviceInfo.init();
            json.put("channel", DeviceInfo.getChannel());
            json.put("log_type", "3");
            json.put("log_time", String.valueOf(System.currentTimeMillis() / 1000));
            DeviceInfo.init();
            json.put("user_id", DeviceInfo.getUserId());
            /*添加空的user_scan和user_info占位*/
            json.put("user_scan", new JSONObject());
            json.put("user_info", new JSONObject());
        } catch (Exception ignored) {

        }
        return json;
    }


    /**
     * Mutates params: the two base keys are removed from it and defaults are added, so the nested
     * attr holds only the other pairs.
     */
    public final void track() {
        final ArrayMap<String, String> attr = new ArrayMap<>();
        // Removing through the iterator lets the loop delete entries while walking params.
        Iterator<Map.Entry<String, String>> iterator = params.entrySet().iterator();
        while (iterator.hasNext()) {
            Map.Entry<String, String> entry = iterator.next();
            if (!entry.getKey().equals("operation") && !entry.getKey().equals("module_name")) continue;
            attr.put(entry.getKey(), entry.getValue());
            iterator.remove();
        }

        // Filling defaults guarantees that operation is non-null, because a switch on a null
        // String throws.
        for (String key : baseKeys) {
            if (!attr.containsKey(key)) {
                attr.put(key, "");
            }
        }

        String[] attrKeys = null;

        String operation = attr.get("operation");

        // Codes "7", "" and any unlisted value leave attrKeys null, so no defaults are added. For
        // example, "9" adds share_channel, share_success and share_content when they are absent.
        switch (operation) {
            case "1":
                attrKeys = registerKeys;
                break;
            case "2":
                attrKeys = projectKeys;
                break;
            case "3":
                attrKeys = loginKeys;
                break;
            case "4":
                attrKeys = logoutKeys;
                break;
            case "5":
                attrKeys = pageKeys;
                break;
            case "6":
                attrKeys = goodsKeys;
                break;
            case "9":
                attrKeys = shareKeys;
                break;
            case "10":
                attrKeys = submitKeys;
                break;
            case "11":
                attrKeys = leaveKeys;
                break;
            case "12":
                attrKeys = enterKeys;
                break;
            case "13":
                attrKeys = deleteKeys;
                break;
            case "14":
                attrKeys = pushKeys;
                break;
            case "8":
                attrKeys = collectKeys;
                break;
        }

        if (attrKeys != null && attrKeys.length > 0) {
            for (String key : attrKeys) {
                // Only missing keys are filled, so values the caller already put are kept.
                if (!params.containsKey(key)) {
                    params.put(key, "");
                }
            }
        }

        JSONObject json = buildBaseJson();
        try {
            // If building this part throws, the event is still queued, just without user_click.
            JSONObject userClick = new JSONObject(attr);
            userClick.put("attr", new JSONObject(params));
            json.put("user_click", userClick);
        } catch (Exception ignored) {

        }

        // addEvent may flush and upload synchronously on the calling thread when the batch passes
        // its limit.
        DataCollector.getInstance().addEvent(json);
    }

}
