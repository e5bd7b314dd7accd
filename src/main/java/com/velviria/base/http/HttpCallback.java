/*
 * Adapter for RequestCallback with empty bodies, so subclasses override only the results they
 * need, plus onFinish.
 */
package com.velviria.base.http;

import com.velviria.base.http.error.HttpError;

/**
 * 请求回调，T 为结果类型（文本或字节），子类按需覆写
 */
public class HttpCallback<T> implements RequestCallback<T> {

    @Override
    public void onSuccess(T result) {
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
