/*
 * Result contract for a request: exactly one of onSuccess or onError is called, posted to the main
 * thread by HttpClient.deliver.
 */
package com.velviria.base.http;

import com.velviria.base.http.error.HttpError;

/**
 * 请求结果，在主线程回调
 */
public interface RequestCallback<T> {

    void onSuccess(T result);

    void onError(HttpError error);
}
