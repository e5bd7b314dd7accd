/*
 * OkHttp callback that reads the response body as bytes or text and hands the result to
 * HttpClient.deliver. On IOException it re-enqueues a clone of the call until the request's retry
 * count is used up or the call is cancelled.
 */
package com.velviria.base.http;

import com.velviria.base.http.error.HttpError;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * 把 okhttp 的结果交回主线程；失败时按请求的重试次数重发
 */
final class ResponseHandler implements Callback {
    final HttpClient client;
    final HttpRequest request;
    final RequestCallback callback;
    /**
     * Retries made so far. It persists across attempts because the same handler is passed to each
     * cloned call.
     */
    int attempt = 0;

    ResponseHandler(HttpClient client, HttpRequest request, RequestCallback callback) {
        this.client = client;
        this.request = request;
        this.callback = callback;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // With retries of 2, two re-sends follow the first failure, so there are up to 3 attempts.
        // A cancelled call is never retried.
        if (attempt < request.retries && !call.isCanceled()) {
            attempt++;
            // A Call can be executed only once, so the retry uses a clone.
            call.clone().enqueue(this);
        } else {
            // Code 0 marks a failure with no HTTP status.
            client.deliver(callback, null, new HttpError(0, e.getMessage()));
        }
    }

    @Override
    public void onResponse(Call call, Response response) {
        Object body;
        try {
            // The body is read before the status check, so the text of an error page can become
            // the error message.
            body = request.responseType == 1 ? response.body().bytes() : response.body().string();
        } catch (IOException e) {
            // 读正文时连接断开
            client.deliver(callback, null, new HttpError(0, e.getMessage()));
            return;
        }
        // Any non-2xx status is reported at once and never retried.
        if (response.isSuccessful()) {
            client.deliver(callback, body, null);
        } else {
            // Byte responses have no text body to use, so the status line's message is used
            // instead.
            client.deliver(callback, null, new HttpError(response.code(), body instanceof String ? (String) body : response.message()));
        }
    }
}
