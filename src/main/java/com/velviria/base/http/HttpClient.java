/*
 * Sends HTTP requests with one shared OkHttpClient. newCall turns an HttpRequest into an OkHttp
 * call: the URL is first rewritten by redirect, then GET params go into the query string, and
 * other methods get a JSON or form body. A per-request timeout is applied on a derived client.
 * Asynchronous calls go through ResponseHandler, which retries and then uses deliver to post the
 * result to the main thread. requestSync blocks and retries in a loop. cancelRequest finds calls
 * by tag through the shared dispatcher.
 */
package com.velviria.base.http;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.velviria.base.http.error.HttpError;

import org.json.JSONObject;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求，基于 okhttp3；异步结果回到主线程，可按 tag 取消。
 * 系统属性 mmc.server（如 http://127.0.0.1:40123）设定时，所有请求改发到这个地址，路径与参数不变。
 */
public class HttpClient implements HttpEngine {

    /**
     * Created on the first getInstance call and then reused.
     */
    private static HttpClient instance;

    /**
     * Derived per-request clients share this client's dispatcher, so cancelRequest sees their
     * calls too.
     */
    final OkHttpClient client = new OkHttpClient();
    final Handler handler = new Handler(Looper.getMainLooper());

    /**
     * The context argument is not used; every call returns the same lazily created instance.
     */
    public static synchronized HttpClient getInstance(Context context) {
        if (instance == null) {
            instance = new HttpClient();
        }
        return instance;
    }

    public static HttpEngine create(Context context) {
        return getInstance(context);
    }

    /**
     * 按 mmc.server 改写地址的协议、主机与端口；未设定时原样返回
     */
    public static String redirect(String url) {
        // Read on every call, so setting or clearing the property affects later requests
        // immediately.
        String server = System.getProperty("mmc.server");
        HttpUrl from = HttpUrl.parse(url);
        HttpUrl to = server == null ? null : HttpUrl.parse(server);
        // An unparseable URL, or an unset or unparseable server, leaves the URL unchanged.
        if (from == null || to == null) {
            return url;
        }
        // Only scheme, host and port are replaced. For example, a request to host A on port 443
        // with path /x?a=1 goes to the server's host and port with the same /x?a=1.
        return from.newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build().toString();
    }

    @Override
    public void send(HttpRequest request, HttpCallback callback) {
        request(request, callback, null);
    }

    public void request(HttpRequest request, RequestCallback callback) {
        request(request, callback, null);
    }

    public void request(HttpRequest request, RequestCallback callback, Object tag) {
        // ResponseHandler owns the retry count and delivery. The tag is attached to the request so
        // that cancelRequest can match it.
        newCall(request, tag).enqueue(new ResponseHandler(this, request, callback));
    }

    /**
     * 同步请求，在调用线程上等待；结果按 responseType 为文本或字节，失败时返回 null
     */
    @SuppressWarnings("unchecked")
    public <T> T requestSync(HttpRequest request) {
        // Makes retries + 1 attempts. For example, retries of 2 allows 3 tries before null is
        // returned.
        for (int i = 0; i <= request.retries; i++) {
            try {
                Response response = newCall(request, null).execute();
                // A non-2xx response is closed and retried just like an IOException.
                if (response.isSuccessful()) {
                    // The caller's T must match responseType: 1 gives byte[] and any other value
                    // gives String.
                    return (T) (request.responseType == 1 ? response.body().bytes() : response.body().string());
                }
                response.close();
            } catch (IOException e) {
                // 重试
            }
        }
        return null;
    }

    public void cancelRequest(Object tag) {
        // Calls that are still waiting are cancelled here, and the loop below covers calls already
        // running. A null tag cancels nothing.
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag != null && tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }

    Call newCall(HttpRequest request, Object tag) {
        // A LinkedHashMap, so query and form parameters keep the order in which they were added.
        Map<String, String> params = request.params.map;
        // request.url must parse as an http or https URL after redirect.
        HttpUrl url = HttpUrl.parse(redirect(request.url));
        Request.Builder builder = new Request.Builder().tag(tag);
        // Method 0 is GET, and its params are appended to the query string.
        if (request.method == 0) {
            HttpUrl.Builder urlBuilder = url.newBuilder();
            for (Map.Entry<String, String> param : params.entrySet()) {
                urlBuilder.addQueryParameter(param.getKey(), param.getValue());
            }
            builder.url(urlBuilder.build()).get();
        } else {
            RequestBody body;
            // Any content type containing "json" sends the params as one JSON object of string
            // values. Otherwise they go as a URL-encoded form.
            if (request.contentType != null && request.contentType.contains("json")) {
                body = RequestBody.create(MediaType.parse(request.contentType), new JSONObject(params).toString());
            } else {
                FormBody.Builder form = new FormBody.Builder();
                for (Map.Entry<String, String> param : params.entrySet()) {
                    form.add(param.getKey(), param.getValue());
                }
                body = form.build();
            }
            // Method 2 is PUT, and any other non-zero value is POST.
            builder.url(url).method(request.method == 2 ? "PUT" : "POST", body);
        }
        // The timeout, in milliseconds, applies to connect and read. The derived client reuses the
        // shared client's dispatcher and pool.
        OkHttpClient timed = client.newBuilder().connectTimeout(request.timeout, TimeUnit.MILLISECONDS)
                .readTimeout(request.timeout, TimeUnit.MILLISECONDS).build();
        return timed.newCall(builder.build());
    }

    void deliver(RequestCallback callback, Object result, HttpError error) {
        if (callback != null) {
            // The callback runs on the main looper. A null callback drops the result silently.
            handler.post(new DeliverTask(callback, result, error));
        }
    }
}
