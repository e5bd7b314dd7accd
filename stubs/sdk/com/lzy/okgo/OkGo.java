/*
 * Stand-in for OkGo (com.lzy.okgo, not served): GET requests over okhttp3 with tags, params,
 * converters and a cache kept in the Application's SharedPreferences. Each request goes through
 * com.velviria.base.http.HttpClient.redirect (the mmc.server setting).
 */
package com.lzy.okgo;

import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo extends a_2 {

    private static final OkGo instance = new OkGo();

    public static OkGo getInstance() {
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<T>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }
}
