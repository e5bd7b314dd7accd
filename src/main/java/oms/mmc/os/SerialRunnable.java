/*
 * Wraps a runnable for the serial executor. In a finally block it asks the executor to schedule
 * the next queued runnable, even if this one throws.
 */
package oms.mmc.os;

final class SerialRunnable implements Runnable {
   final AsyncTask.SerialExecutor mSerialExecutor;
   final Runnable mRunnable;

   SerialRunnable(AsyncTask.SerialExecutor serialExecutor, Runnable runnable) {
      this.mSerialExecutor = serialExecutor;
      this.mRunnable = runnable;
   }

   @Override
   public final void run() {
      try {
         this.mRunnable.run();
      } finally {
         this.mSerialExecutor.scheduleNext();
      }

   }
}
