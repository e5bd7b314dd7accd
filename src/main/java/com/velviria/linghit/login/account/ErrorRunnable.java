/*
 * Reports a failed task by calling the callback's onSuccess with null, the same signal a task
 * gives when it returns no result.
 */
package com.velviria.linghit.login.account;

/**
 * 任务执行失败回调
 */
final class ErrorRunnable implements Runnable {

    final CallbackFutureTask task;

    ErrorRunnable(CallbackFutureTask task) {
        this.task = task;
    }

    @Override
    public void run() {
        task.callback.onSuccess(null);
    }
}
