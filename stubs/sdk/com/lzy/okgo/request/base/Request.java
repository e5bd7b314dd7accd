/*
 * Stand-in for OkGo's request builder (com.lzy.okgo, not served): url, tag, params, cache key,
 * mode and time, converter; execute(Callback) runs it in the background, adapt() gives a Call to
 * run it on the calling thread.
 */
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.adapter.Call;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.HttpParams;
import com.velviria.base.http.HttpClient;

import java.util.Map;

import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {

    public final String url;
    public Object tag;
    public String cacheKey;
    public CacheMode cacheMode = OkGo.getInstance().cacheMode;
    /** 缓存有效时长（毫秒），-1 为永不过期 */
    public long cacheTime = -1;
    public Converter<T> converter;
    public final HttpParams params = new HttpParams();

    public Request(String url) {
        this.url = url;
        this.cacheKey = url;
    }

    public R tag(Object tag) {
        this.tag = tag;
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public R cacheTime(long cacheTime) {
        this.cacheTime = cacheTime;
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.urlParamsMap.putAll(params.urlParamsMap);
        return (R) this;
    }

    public R params(String key, String value) {
        params.put(key, value);
        return (R) this;
    }

    public R converter(Converter<T> converter) {
        this.converter = converter;
        return (R) this;
    }

    public Call<T> adapt() {
        return new Call<T>(this);
    }

    public void execute(Callback<T> callback) {
        new Call<T>(this).execute(callback);
    }

    /** 带参数的地址，经 mmc.server 设定改写 */
    public okhttp3.Request generateRequest() {
        HttpUrl.Builder builder = HttpUrl.parse(HttpClient.redirect(url)).newBuilder();
        for (Map.Entry<String, String> param : params.urlParamsMap.entrySet()) {
            builder.addQueryParameter(param.getKey(), param.getValue());
        }
        return new okhttp3.Request.Builder().url(builder.build()).tag(tag).get().build();
    }
}
