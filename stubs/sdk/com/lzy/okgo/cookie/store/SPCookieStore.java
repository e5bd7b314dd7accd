/*
 * Stand-in for OkGo's persistent cookie store (com.lzy.okgo, not served): cookies by host in
 * SharedPreferences; expired ones are dropped.
 */
package com.lzy.okgo.cookie.store;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

/**
 * Stores each host's cookies as strings in SharedPreferences. A save drops stored cookies that
 * share a name with a new one, and a load skips expired cookies without removing them.
 */
public class SPCookieStore {

    private final SharedPreferences preferences;

    public SPCookieStore(Context context) {
        preferences = context.getSharedPreferences("okgo_cookie", Context.MODE_PRIVATE);
    }

    public synchronized void save(HttpUrl url, List<Cookie> cookies) {
        List<Cookie> all = load(url);
        Set<String> kept = new HashSet<String>();
        for (Cookie cookie : all) {
            boolean replaced = false;
            for (Cookie fresh : cookies) {
                replaced |= fresh.name().equals(cookie.name());
            }
            if (!replaced) {
                kept.add(cookie.toString());
            }
        }
        for (Cookie cookie : cookies) {
            kept.add(cookie.toString());
        }
        preferences.edit().putStringSet(url.host(), kept).apply();
    }

    public synchronized List<Cookie> load(HttpUrl url) {
        List<Cookie> cookies = new ArrayList<Cookie>();
        for (String text : preferences.getStringSet(url.host(), new HashSet<String>())) {
            Cookie cookie = Cookie.parse(url, text);
            if (cookie != null && cookie.expiresAt() > System.currentTimeMillis()) {
                cookies.add(cookie);
            }
        }
        return cookies;
    }
}
