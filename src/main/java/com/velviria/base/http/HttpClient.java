package com.velviria.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velviria.base.http.error.HttpError;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * 网络请求，基于 okhttp3；结果回到主线程。
 * 系统属性 mmc.server（如 http://127.0.0.1:40123）设定时，所有请求改发到这个地址，路径与参数不变。
 */
public class HttpClient {

    private static HttpClient instance;

    final OkHttpClient client = new OkHttpClient();
    final Handler handler = new Handler(Looper.getMainLooper());

    public static synchronized HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    /**
     * 按 mmc.server 改写地址的协议、主机与端口；未设定时原样返回
     */
    public static String redirect(String url) {
        String server = System.getProperty("mmc.server");
        HttpUrl from = HttpUrl.parse(url);
        HttpUrl to = server == null ? null : HttpUrl.parse(server);
        if (from == null || to == null) {
            return url;
        }
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    public void send(HttpRequest request, HttpCallback callback) {
        Request.Builder builder = new Request.Builder().url(redirect(request.url));
        client.newCall(builder.build()).enqueue(new ResponseHandler(this, callback));
    }

    void deliver(HttpCallback callback, Object result, HttpError error) {
        handler.post(new DeliverTask(callback, result, error));
    }
}
