/*
 * Holds shared executors for background work and a main-thread handler for task state.
 * SERIAL_EXECUTOR queues each runnable, wraps it in a SerialRunnable and hands one at a time to
 * THREAD_POOL_EXECUTOR. The wrapper's finally block calls scheduleNext, which starts the next
 * queued runnable. sHandler reacts to message code 1 by marking the task in the message's
 * TaskHolder FINISHED.
 */
package oms.mmc.os;

import android.os.Handler;
import android.os.Message;

import java.util.ArrayDeque;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public abstract class AsyncTask<Params, Progress, Result> {
   private static final ThreadFactory sThreadFactory = new NamedThreadFactory();
   private static final BlockingQueue<Runnable> sPoolWorkQueue = new LinkedBlockingQueue<Runnable>(10);
   /**
    * Keeps 5 core threads; extra threads, up to 128, start only once the 10-slot queue is full,
    * and idle extras exit after 1 second. When threads and queue are both full, the oldest queued
    * runnable is discarded.
    */
   public static final Executor THREAD_POOL_EXECUTOR = new ThreadPoolExecutor(5, 128, 1L, TimeUnit.SECONDS, sPoolWorkQueue, sThreadFactory, new ThreadPoolExecutor.DiscardOldestPolicy());
   public static final Executor SERIAL_EXECUTOR = new AsyncTask.SerialExecutor();
   public static final Executor FIXED_THREAD_POOL = Executors.newFixedThreadPool(3, sThreadFactory);
   private static final AsyncTask.InternalHandler sHandler = new AsyncTask.InternalHandler();
   private static volatile Executor sDefaultExecutor;
   private volatile AsyncTask.Status mStatus;
   private AtomicBoolean mCancelled;

   protected static void dispatchProgressUpdate() {
   }

   static {
      // Tasks default to running one after another rather than in parallel.
      sDefaultExecutor = SERIAL_EXECUTOR;
   }

   public static enum Status {
      PENDING,
      RUNNING,
      FINISHED;
   }

   private static final class InternalHandler extends Handler {
      private InternalHandler() {
      }

      @Override
      public final void handleMessage(Message message) {
         AsyncTask.TaskHolder holder = (AsyncTask.TaskHolder) message.obj;
         switch(message.what) {
         case 1:
            AtomicBoolean cancelled = holder.mTask.mCancelled;
            cancelled.get();
            holder.mTask.mStatus = AsyncTask.Status.FINISHED;
            break;
         case 2:
            AsyncTask.dispatchProgressUpdate();
            break;
         default:
         }
      }
   }

   private static final class TaskHolder<Data> {
      AsyncTask mTask;
   }

   static final class SerialExecutor implements Executor {
      final ArrayDeque<Runnable> mTasks;
      Runnable mActive;

      private SerialExecutor() {
         this.mTasks = new ArrayDeque<Runnable>();
      }

      /**
       * Called under the executor's lock, both from execute and from a finishing SerialRunnable on
       * a pool thread. A null poll leaves mActive null, which marks the executor idle.
       */
      protected final synchronized void scheduleNext() {
         this.mActive = this.mTasks.poll();
         if(this.mActive != null) {
            AsyncTask.THREAD_POOL_EXECUTOR.execute(this.mActive);
         }
      }

      @Override
      public final synchronized void execute(Runnable runnable) {
         ArrayDeque<Runnable> tasks = this.mTasks;
         SerialRunnable serialRunnable = new SerialRunnable(this, runnable);
         tasks.offer(serialRunnable);
         // Starts a runnable only when none is active; otherwise the running one's completion
         // picks it up.
         if(this.mActive == null) {
            this.scheduleNext();
         }

      }
   }
}
