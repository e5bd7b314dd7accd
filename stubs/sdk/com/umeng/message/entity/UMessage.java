/*
 * Stand-in for Umeng push's message entity, made from the JSON the cloud would send:
 * {"title", "text", "play_sound", "play_vibrate", "play_lights", "extra": {key: value}}.
 */
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {

    private final JSONObject raw;
    public final Map<String, String> extra = new HashMap<String, String>();
    public String title;
    public String text;
    public boolean play_sound;
    public boolean play_vibrate;
    public boolean play_lights;

    public UMessage(JSONObject raw) {
        this.raw = raw;
        title = raw.optString("title");
        text = raw.optString("text");
        play_sound = raw.optBoolean("play_sound");
        play_vibrate = raw.optBoolean("play_vibrate");
        play_lights = raw.optBoolean("play_lights");
        JSONObject extras = raw.optJSONObject("extra");
        if (extras != null) {
            for (Iterator<String> keys = extras.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, extras.optString(key));
            }
        }
    }

    public JSONObject getRaw() {
        return raw;
    }
}
