package com.velviria.base.http;

import com.velviria.base.http.error.HttpError;

/**
 * 请求结果，在主线程回调
 */
public class HttpCallback {

    public void onSuccess(Object result) {
    }

    public void onError(HttpError error) {
    }
}
