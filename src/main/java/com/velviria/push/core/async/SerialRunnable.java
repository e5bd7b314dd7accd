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
        // If command throws, scheduleNext is not reached and no queued task is started for this
        // slot.
        command.run();
        executor.scheduleNext(); // 每个任务执行后，都回去调一次安排下一个任务执行
    }
}
