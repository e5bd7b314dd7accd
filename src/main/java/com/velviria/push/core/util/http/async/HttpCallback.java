/*
 * Receives the PushHttpResponse from HttpRequestTask.onPostExecute, so subclasses handle it on the
 * main thread.
 */
package com.velviria.push.core.util.http.async;

import com.velviria.push.core.util.http.PushHttpResponse;

/**
 * 推送请求的结果，在主线程回调
 */
public abstract class HttpCallback {

    protected abstract void handleResponse(PushHttpResponse res);
}
