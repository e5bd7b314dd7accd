/*
 * Creates pool threads named "AsyncTask #1", "#2" and so on, counting atomically across calls.
 */
package oms.mmc.os;

import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class NamedThreadFactory implements ThreadFactory {
   private final AtomicInteger mThreadNumber = new AtomicInteger(1);

   @Override
   public final Thread newThread(Runnable runnable) {
      Thread thread = new Thread(runnable, "AsyncTask #" + this.mThreadNumber.getAndIncrement());
      // 4 is one below Thread.NORM_PRIORITY.
      thread.setPriority(4);
      return thread;
   }
}
