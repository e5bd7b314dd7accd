/*
 * Delivers a task's result, which may be null, to the task's callback via onSuccess on the thread
 * of the Handler that posted it.
 */
package com.velviria.linghit.login.account;

/**
 * 任务执行成功回调
 */
final class SuccessRunnable implements Runnable {

    final CallbackFutureTask task;
    final String result;

    SuccessRunnable(CallbackFutureTask task, String result) {
        this.task = task;
        this.result = result;
    }

    @Override
    public void run() {
        task.callback.onSuccess(result);
    }
}
