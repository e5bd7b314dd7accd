/*
 * Stand-in for OkGo's cookie jar (com.lzy.okgo, not served), under the short name the callers
 * use: keeps the cookies of each response in the given store and sends the live ones back.
 */
package com.lzy.okgo.cookie;

import com.lzy.okgo.cookie.a.b;

import java.util.List;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;

public class a_2 implements CookieJar {

    private final b store;

    public a_2(b store) {
        this.store = store;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        store.save(url, cookies);
    }

    @Override
    public List<Cookie> loadForRequest(HttpUrl url) {
        return store.load(url);
    }
}
