/*
 * Supplies two shared executors for background work and a main-thread handler that updates task
 * status. THREAD_POOL_EXECUTOR keeps one core thread per CPU. Its SynchronousQueue holds nothing,
 * so it starts an extra thread whenever every thread is busy, and idle extras end after 10
 * seconds. SERIAL_EXECUTOR hands a task to the pool at once only while fewer threads than the CPU
 * count are active. Beyond that it parks tasks in a bounded ring buffer, and each finished task,
 * through SerialRunnable, moves one parked task into the pool, newest first by default.
 */
package com.velviria.push.core.async;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.Log;

import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import oms.mmc.os.NamedThreadFactory;

/**
 * 可以直接在UI执行的线程类
 * 注意: 这个类是对AsyncTask进行复写，使其<br>
 * 1.在threadpool中加入超出核数后不阻塞机制 <br>
 * 2.这个类只是为了让任务能顺序执行。不会改变了它的机制。 <br>
 */
public abstract class AsyncTask<Params, Progress, Result>{
    //获取CPU数
    private static int cpuCount = Runtime.getRuntime().availableProcessors();
    /**
     * Assigned in the static block below; static initializers run in textual order, so this holds
     * the CPU count before THREAD_POOL_EXECUTOR is built from it.
     */
    private final static int corePoolSize;
    //线程创建工厂
    private final static ThreadFactory threadFactory;

    /**
     * Read by InternalHandler when a finish message for this task arrives.
     */
    private AtomicBoolean cancelled;

    static {
        Log.i ("AsyncTask", "CPU ： "+cpuCount);
        corePoolSize = cpuCount;
        //创建创建器
        threadFactory = new NamedThreadFactory();
    }
    /***
     * 用于的线程池创建时
     * 使用了SynchronousQueue，底层为无阻塞（ 从java doc可见）
     * 所以，当处理任务数超过核数时采用线程池直接新建线程。
     * 超过的线程超过指定生存时间将会被消弭
     */
    private static final BlockingQueue<Runnable> workQueue = new SynchronousQueue<>();

    /** 表征本类的三种状态 */
    public enum Status {
        /**表示本类刚刚被创建并没有被开始执行*/
        PENDING,
        /**表示本类正在执行*/
        RUNNING,
        /**表示本类已经执行完毕*/
        FINISHED,
    }

    /** 线程池 */
    public static final ThreadPoolExecutor THREAD_POOL_EXECUTOR =
            new ThreadPoolExecutor(corePoolSize, Integer.MAX_VALUE, 10, TimeUnit.SECONDS, workQueue, threadFactory);
    /** 串行化的线程池，原理及充分利用线程池的特点，在使用时必须串行才能执行 **/
    public static final Executor SERIAL_EXECUTOR = new SmartSerialExecutor();

    //状态机用于记录这个任务目前的执行状态
    private volatile Status status;
    /** 用于在程序运行时发送信息到主线程的Handler */
    protected static InternalHandler sHandler;
    /** 一个默认使用的任务执行器 */
    private static volatile Executor defaultExecutor = THREAD_POOL_EXECUTOR;

    /**处理消息类
     * 只处理两个方法
     * 一个是表明任务执行结束变成Finished
     * 一个是用于处理进度中返回过程。
     * */

    private static final class InternalHandler extends Handler {

        public InternalHandler() {}

        public InternalHandler(Looper looper) {
            super(looper);
        }

        @SuppressWarnings("unchecked")
        @Override
        public final void handleMessage(Message msg) {
            // Every message sent to this handler must carry a TaskMessage in obj, or this cast
            // throws ClassCastException.
            TaskMessage result = (TaskMessage) msg.obj;
            switch (msg.what) {
                case 1:
                    if(result.task.cancelled.get()) {
                    } else {
                    }

                    // A finish message marks the task FINISHED whether or not it was cancelled.
                    result.task.status = Status.FINISHED;
                    break;
                case 2:
                    notifyProgress();
                    break;
            }
        }
    }

    protected static void notifyProgress() {
    }

    /**
     * Carries the task whose status InternalHandler updates on the main thread.
     */
    private static final class TaskMessage<Data> {
        AsyncTask task;
    }

    static {
        // Either branch binds sHandler to the main looper: off the main thread it is named
        // explicitly, and on it the no-argument Handler takes the current looper, which is the
        // main one.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            sHandler = new InternalHandler(Looper.getMainLooper());
        } else {
            sHandler = new InternalHandler();
        }
    }

    /**
     * 线程池调用模式
     * 用于将任务按缓存池模式执行，但是如果超出指定数量将放入队列等待空闲线程收取
     */
    static final class SmartSerialExecutor implements Executor{
        //任务队列
        private TaskDeque<Runnable> taskQueue = new TaskDeque<>(queueSize);
        //队列长度
        private static int queueSize;
        //最大执行中任务数量
        private static int maxActive;
        //偏好任务队列模式
        private ScheduleStrategy strategy = ScheduleStrategy.LIFO;
        //线程池大小
        private int poolSize = cpuCount;

        public SmartSerialExecutor() {
            this.poolSize = cpuCount;
            // maxActive and queueSize are static, so each new instance overwrites them; with 4
            // CPUs, maxActive is 4 and queueSize is (4+3)*16 = 112.
            maxActive = cpuCount;
            //计算队列长度
            queueSize = (poolSize+3)*16;
        }

        /**
         * 调度模式
         * 后进先出
         * 先进先出
         */
        enum ScheduleStrategy{
            LIFO/**后进*/,FIFO/**先进*/
        }

        /**
         * 调度下一个任务
         */
        public final synchronized void scheduleNext(){
            Runnable next = null;
            // strategy starts as LIFO, so the most recently queued task runs first; the default
            // branch also takes the last one.
            switch (strategy){
                case LIFO:
                    next = taskQueue.pollLast();
                    break;
                case FIFO:
                    next = taskQueue.pollFirst();
                    break;
                default:
                    next = taskQueue.pollLast();
            }
            // An empty queue yields null and nothing is submitted; a polled task goes straight to
            // the pool without the maxActive check made in execute.
            if (next!=null){
                //调度
                THREAD_POOL_EXECUTOR.execute(next);
            }
        }


        /**
         * 放入任务进行调度执行
         * 这里做了溢出处理
         * @param t execute up to you
         */
        @Override
        public final synchronized void execute(final Runnable t) {
            // Wrapping makes the task call scheduleNext when it ends, which is how parked tasks
            // get drained.
            Runnable r = new SerialRunnable(this,t);
            if (THREAD_POOL_EXECUTOR.getActiveCount() < maxActive) {
                   THREAD_POOL_EXECUTOR.execute(r);
            }else{
                //如果超出 放入队列，队列已满时丢弃最早的任务
                int rem = taskQueue.tail - taskQueue.head;
                // (length-1)&rem counts the entries in the ring buffer when elements.length is a
                // power of two; e.g. length 16, head 14, tail 3 gives rem -11 and 15&-11 = 5. At
                // queueSize or more entries, the oldest is dropped first.
                if ((taskQueue.elements.length-1&rem)>=(queueSize)){
                    taskQueue.pollFirst();
                }
                taskQueue.elements[taskQueue.tail] = r;
                // Advance tail with wraparound; landing on head means the array just filled, so it
                // is doubled.
                if((taskQueue.tail = taskQueue.tail+1&taskQueue.elements.length -1) == taskQueue.head)
                {
                    assert taskQueue.head == taskQueue.tail;
                    int oldCapacity,r1,newCapacity;
                    oldCapacity = taskQueue.elements.length;// 原始数组大小
                    r1 = oldCapacity -taskQueue.head; // 原始数组head部分大小
                    newCapacity = oldCapacity << 1; // 新数组大小
                    // A negative size means the left shift overflowed int.
                    if (newCapacity<0)
                        throw new IllegalStateException("Sorry, deque too big");
                    Object[] newThisElement = new Object[newCapacity];
                    // Unroll the ring into the new array: e.g. length 16, head 14 gives r1 = 2, so
                    // old slots 14-15 land at 0-1 and slots 0-13 at 2-15, then head is 0 and tail
                    // is 16.
                    System.arraycopy(taskQueue.elements, taskQueue.head, newThisElement, 0, r1);// 拷贝原始数组
                    System.arraycopy(taskQueue.elements, 0, newThisElement, r1, taskQueue.head); // 拷贝原始数组
                    taskQueue.elements = newThisElement;// 数组引用变更到新数组
                    taskQueue.head = 0;
                    taskQueue.tail = oldCapacity;
                }
            }
        }

    }

    public AsyncTask(){

    }

}
