/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), which is not served.
 * It keeps the events it is given, in order, in EVENTS and writes each to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MobclickAgent {

    /** Each event as "id:label", in the order given. */
    public static final List<String> EVENTS = new ArrayList<String>();

    public static void onEvent(Context context, String id, String label) {
        EVENTS.add(id + ":" + label);
        Log.i("MobclickAgent", id + ":" + label);
    }

    public static void onEvent(Context context, String id) {
        EVENTS.add(id);
        Log.i("MobclickAgent", id);
    }

    public static void onEvent(Context context, String id, HashMap<String, String> map) {
        // The map becomes one label text here, unlike Umeng, which keeps each key as an event
        // attribute.
        onEvent(context, id, String.valueOf(map));
    }

    /** Error reports go to the log; there is no cloud to send them to. */
    public static void reportError(Context context, String error) {
        Log.e("MobclickAgent", error);
    }

    /** Sessions and page times are not measured here. */
    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onPageStart(String page) {
    }

    public static void onPageEnd(String page) {
    }

    public static class UMAnalyticsConfig {
        public UMAnalyticsConfig(Context context, String appKey, String channel) {
        }
    }
}
