/*
 * Stand-in for OkGo's call (com.lzy.okgo, not served): runs one request, through the cache its
 * mode asks for, retrying network failures OkGo's retry count times.
 */
package com.lzy.okgo.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.convert.Converter;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;

import java.io.IOException;

import okhttp3.Protocol;
import okhttp3.ResponseBody;

/**
 * Runs one GET, either on the calling thread or on the OkHttp dispatcher's executor with results
 * posted back to the main thread. With IF_NONE_CACHE_REQUEST, a body stored under the cache key is
 * reused while it is younger than cacheTime, or always when cacheTime is negative, and each fresh
 * successful body is stored with its time. A network IOException is retried up to retryCount times
 * unless the call was cancelled. A non-2xx status throws after the body is read.
 */
public class Call<T> {

    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    final Request<T, ?> request;
    /** 本次结果是否来自缓存 */
    boolean fromCache;

    public Call(Request<T, ?> request) {
        this.request = request;
    }

    /** 在调用线程上执行；网络与转换的错误抛给调用者 */
    public Response<T> execute() throws Exception {
        try {
            return fetch(request.converter);
        } catch (Exception e) {
            throw e;
        } catch (Throwable e) {
            throw new Exception(e);
        }
    }

    /** 在后台执行，结果回到主线程 */
    public void execute(final Callback<T> callback) {
        callback.onStart(request);
        OkGo.getInstance().getOkHttpClient().dispatcher().executorService().execute(new FetchTask(this, callback));
    }

    Response<T> fetch(Converter<T> converter) throws Throwable {
        SharedPreferences cache = cache();
        if (cache != null && request.cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
            long time = cache.getLong(request.cacheKey + ":time", 0);
            String body = cache.getString(request.cacheKey, null);
            if (body != null && (request.cacheTime < 0 || System.currentTimeMillis() - time < request.cacheTime)) {
                fromCache = true;
                return Response.success(converter.convertResponse(response(body)), "cache");
            }
        }
        okhttp3.Response raw = null;
        for (int i = 0; raw == null; i++) {
            okhttp3.Call call = OkGo.getInstance().getOkHttpClient().newCall(request.generateRequest());
            try {
                raw = call.execute();
            } catch (IOException e) {
                if (i >= OkGo.getInstance().retryCount || call.isCanceled()) {
                    throw e;
                }
            }
        }
        String body = raw.body().string();
        if (!raw.isSuccessful()) {
            throw new IOException(raw.code() + " " + raw.message());
        }
        if (cache != null && request.cacheMode == CacheMode.IF_NONE_CACHE_REQUEST) {
            cache.edit().putString(request.cacheKey, body).putLong(request.cacheKey + ":time", System.currentTimeMillis()).apply();
        }
        return Response.success(converter.convertResponse(response(body)), raw.message());
    }

    private okhttp3.Response response(String body) {
        return new okhttp3.Response.Builder().request(request.generateRequest()).protocol(Protocol.HTTP_1_1)
                .code(200).message("OK").body(ResponseBody.create(null, body)).build();
    }

    private SharedPreferences cache() {
        return OkGo.getInstance().context == null ? null : OkGo.getInstance().context.getSharedPreferences("okgo_cache", Context.MODE_PRIVATE);
    }

    /**
     * 后台执行请求，把结果交回主线程
     */
    static final class FetchTask implements Runnable {
        final Call call;
        final Callback callback;

        FetchTask(Call call, Callback callback) {
            this.call = call;
            this.callback = callback;
        }

        @Override
        public void run() {
            Response response;
            try {
                response = call.fetch(callback);
            } catch (Throwable e) {
                response = Response.error(e);
            }
            mainHandler.post(new DeliverTask(call.fromCache, callback, response));
        }
    }

    /**
     * 在主线程回调结果
     */
    static final class DeliverTask implements Runnable {
        final boolean fromCache;
        final Callback callback;
        final Response response;

        DeliverTask(boolean fromCache, Callback callback, Response response) {
            this.fromCache = fromCache;
            this.callback = callback;
            this.response = response;
        }

        @Override
        public void run() {
            if (response.exception != null) {
                callback.onError(response);
            } else if (fromCache) {
                callback.onCacheSuccess(response);
            } else {
                callback.onSuccess(response);
            }
            callback.onFinish();
        }
    }
}
