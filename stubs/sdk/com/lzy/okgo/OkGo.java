/*
 * Stand-in for OkGo (com.lzy.okgo, not served): GET requests over okhttp3 with tags, params,
 * converters and a cache kept in the Application's SharedPreferences. Each request goes through
 * com.velviria.base.http.HttpClient.redirect (the mmc.server setting).
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;

import okhttp3.OkHttpClient;

public class OkGo {

    private static final OkGo instance = new OkGo();

    OkHttpClient client = new OkHttpClient();
    /** 全局 Application（init），缓存存放在它的 SharedPreferences 中 */
    public Application context;
    /** 全局缓存模式 */
    public CacheMode cacheMode = CacheMode.NO_CACHE;
    /** 网络失败时的重试次数 */
    public int retryCount;

    public static OkGo getInstance() {
        return instance;
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<T>(url);
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** 设置 OkHttpClient */
    public OkGo setOkHttpClient(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public OkGo d() {
        return this;
    }

    /** 渠道（或设备号）与应用ID：替身不用它们，只返回自身以便链式调用 */
    public OkGo setChannelAndAppId(String channel, String appId) {
        return this;
    }
}
