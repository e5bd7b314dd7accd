/*
 * Stand-in for the Umeng online config SDK (com.umeng.onlineconfig), which is not served.
 * updateOnlineConfig asks the online config service for the values of this app (its Umeng key,
 * UMENG_APPKEY of assets/app.properties) through the HTTP layer, so through the mmc.server
 * setting, and keeps the answer, a flat JSON object, in the preferences file umeng_online_config,
 * where it holds between starts; getConfigParams answers from what was kept, "" for a key it lacks.
 */
package com.umeng.onlineconfig;

import android.content.Context;
import android.content.SharedPreferences;

import com.velviria.base.http.HttpCallback;
import com.velviria.base.http.HttpClient;
import com.velviria.base.http.HttpRequest;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Iterator;

import oms.mmc.util.AppUtils;

public class OnlineConfigAgent {

    private static final OnlineConfigAgent INSTANCE = new OnlineConfigAgent();

    public static OnlineConfigAgent getInstance() {
        return INSTANCE;
    }

    static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences("umeng_online_config", Context.MODE_PRIVATE);
    }

    public String getConfigParams(Context context, String key) {
        return prefs(context).getString(key, "");
    }

    public void updateOnlineConfig(Context context) {
        String url = "https://oc.umeng.example/online_config?appkey=" + AppUtils.readAssetProperty(context, "UMENG_APPKEY");
        HttpClient.getInstance(context).send(new HttpRequest.Builder(url).build(), new ConfigCallback(context.getApplicationContext()));
    }

    /** Replaces the kept values with those answered; an unreadable answer keeps them. */
    static final class ConfigCallback extends HttpCallback<String> {
        final Context context;

        ConfigCallback(Context context) {
            this.context = context;
        }

        @Override
        public void onSuccess(String result) {
            try {
                JSONObject values = new JSONObject(result);
                SharedPreferences.Editor editor = prefs(context).edit().clear();
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    editor.putString(key, values.getString(key));
                }
                editor.apply();
            } catch (JSONException e) {
                // the kept values stay
            }
        }
    }
}
