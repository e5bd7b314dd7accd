/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), which is not served.
 * It keeps the events it is given, in order, in EVENTS and writes each to the log.
 */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public class MobclickAgent {

    /** Each event as "id:label", in the order given. */
    public static final List<String> EVENTS = new ArrayList<String>();

    public static void onEvent(Context context, String id, String label) {
        EVENTS.add(id + ":" + label);
        Log.i("MobclickAgent", id + ":" + label);
    }
}
