/*
 * Wraps a Callable so that, once it finishes, its String result is posted through the given
 * Handler to the callback. Normal completion posts a SuccessRunnable, and an exception from get()
 * posts an ErrorRunnable.
 */
package com.velviria.linghit.login.account;

import android.os.Handler;

import com.velviria.base.http.RequestCallback;

import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

/**
 * 回调future
 */
final class CallbackFutureTask extends FutureTask<String> {

    final RequestCallback callback;
    final Handler handler;

    CallbackFutureTask(Callable callable, Handler handler, RequestCallback callback) {
        super(callable);
        this.handler = handler;
        this.callback = callback;
    }

    /**
     * FutureTask calls done() on the thread that completed or cancelled the task, so posting moves
     * the callback onto the Handler's thread.
     */
    @Override
    protected void done() {
        if (isDone()) {
            try {
                String result = get();
                handler.post(new SuccessRunnable(this, result));
            } catch (Exception e) {
                e.printStackTrace();
                handler.post(new ErrorRunnable(this));
            }
        }
    }
}
