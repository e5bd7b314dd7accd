package com.velviria.base.http;

import com.velviria.base.http.error.HttpError;

/**
 * 文本结果的请求回调，子类按需覆写
 */
public class HttpCallback implements RequestCallback {

    @Override
    public void onSuccess(Object result) {
    }

    @Override
    public void onError(HttpError error) {
    }

    /**
     * 在 onSuccess 或 onError 之后调用
     */
    public void onFinish() {
    }
}
