/*
 * Wraps a task for SmartSerialExecutor so that, once the task ends, the executor moves the next
 * queued task into the thread pool.
 */
package com.velviria.push.core.async;

/**
 * 包装任务，任务执行完后让SmartSerialExecutor调度下一个任务。
 */
final class SerialRunnable implements Runnable {
    final AsyncTask.SmartSerialExecutor executor;
    final Runnable command;

    SerialRunnable(AsyncTask.SmartSerialExecutor executor, Runnable command) {
        this.executor = executor;
        this.command = command;
    }

    @Override
    public final void run() {
        // 任务抛出异常时也要安排下一个任务，否则这个位置的队列就停了
        try {
            command.run();
        } finally {
            executor.scheduleNext(); // 每个任务执行后，都回去调一次安排下一个任务执行
        }
    }
}
