/*
 * A Runnable, posted to the main thread by HttpClient, that delivers one finished request to its
 * callback. It calls either onSuccess or onError, then onFinish when the callback is an
 * HttpCallback.
 */
package com.velviria.base.http;

import com.velviria.base.http.error.HttpError;

final class DeliverTask implements Runnable {
    final RequestCallback callback;
    final Object result;
    final HttpError error;

    DeliverTask(RequestCallback callback, Object result, HttpError error) {
        this.callback = callback;
        this.result = result;
        this.error = error;
    }

    @Override
    public void run() {
        // A null error means success, so a successful request with a null result still goes to
        // onSuccess.
        if (error == null) {
            callback.onSuccess(result);
        } else {
            callback.onError(error);
        }
        // onFinish is called only for HttpCallback subclasses, and always after the result method.
        if (callback instanceof HttpCallback) {
            ((HttpCallback) callback).onFinish();
        }
    }
}
