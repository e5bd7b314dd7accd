/*
 * Sends one push request off the main thread through the shared HttpClient and hands the wrapped
 * reply to an HttpCallback. doInBackground reads only the first request passed to execute and
 * builds a synchronous HttpClient request from its URL and parameters. onPostExecute then passes
 * the result to the callback on the main thread.
 */
package com.velviria.push.core.util.http.async;

import android.os.AsyncTask;

import com.velviria.base.http.HttpClient;
import com.velviria.base.http.HttpRequest;
import com.velviria.push.core.util.http.PushHttpRequest;
import com.velviria.push.core.util.http.PushHttpResponse;

import java.util.Map;

/**
 * 在后台发送推送请求（method 1 GET，2 POST），结果交回 callback
 */
public final class HttpRequestTask extends AsyncTask<PushHttpRequest, Void, PushHttpResponse> {
    final int method;
    final HttpCallback callback;

    public HttpRequestTask(int method, HttpCallback callback) {
        this.method = method;
        this.callback = callback;
    }

    @Override
    protected PushHttpResponse doInBackground(PushHttpRequest... requests) {
        HttpRequest.Builder builder = new HttpRequest.Builder(requests[0].url);
        // Only method 2 sets builder value 1; method 1, or any other number, gives 0.
        builder.method = method == 2 ? 1 : 0;
        for (Map.Entry<String, String> param : requests[0].params.entrySet()) {
            builder.addParam(param.getKey(), param.getValue());
        }
        return new PushHttpResponse(HttpClient.getInstance(null).requestSync(builder.build()));
    }

    @Override
    protected void onPostExecute(PushHttpResponse response) {
        callback.handleResponse(response);
    }
}
