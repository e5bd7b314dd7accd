/*
 * Stand-in for OkGo (com.lzy.okgo, not served): the global settings object under the short name
 * the callers use. OkGo extends it; a_2.a() and OkGo.getInstance() are the same object.
 */
package com.lzy.okgo;

import android.app.Application;

import com.lzy.okgo.cache.CacheMode;

import okhttp3.OkHttpClient;

public class a_2 {

    OkHttpClient client = new OkHttpClient();
    /** 全局 Application（init），缓存存放在它的 SharedPreferences 中 */
    public Application b_3;
    /** 全局缓存模式 */
    public CacheMode g = CacheMode.NO_CACHE;
    /** 网络失败时的重试次数 */
    public int f;

    public static a_2 a() {
        return OkGo.getInstance();
    }

    /** 设置 OkHttpClient */
    public a_2 a(OkHttpClient client) {
        this.client = client;
        return this;
    }

    public a_2 d() {
        return this;
    }

    /** 渠道（或设备号）与应用ID：替身不用它们，只返回自身以便链式调用 */
    public a_2 a(String channel, String appId) {
        return this;
    }
}
