/*
 * Stand-in for the Umeng online config SDK (com.umeng.onlineconfig), which is not served.
 * It returns the values it holds; a test or the app puts them in params.
 */
package com.umeng.onlineconfig;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public final Map<String, String> params = new HashMap<String, String>();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    public String getConfigParams(Context context, String key) {
        String value = params.get(key);
        return value == null ? "" : value;
    }

    /** The values are held locally; there is no cloud to update from. */
    public void updateOnlineConfig(Context context) {
    }
}
