/*
 * Provides the app's threading helpers: a main-thread Handler and a shared scheduled pool, each
 * built lazily on first use under one lock, plus a factory for single-thread executors.
 * Main-thread posting, delayed posting, cancelling and the Executor view all go through the same
 * Handler, so a Runnable posted by one can be removed by cancelOnMainThread. Background work goes
 * to the shared pool, whose threads drop to background priority before running tasks; throwables
 * the pools report after a task are logged rather than rethrown.
 */
package com.amazon.music.media.playback.util.impl;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.util.RunnableCaller;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultThreadUtilsProvider implements ThreadUtilsProvider {

  private static final Logger logger = LoggerFactory.getLogger("ThreadUtils");
  /**
   * Idle time after which the single worker of a createBackgroundExecutor pool ends; the next task
   * submitted starts a new thread.
   */
  private static final long THREAD_KEEP_ALIVE_TIME = TimeUnit.MINUTES.toMillis(1);

  /**
   * Guards lazy creation of both mainHandler and backgroundExecutor; the outer null checks skip
   * locking once each exists.
   */
  private final Object lock = new Object();
  private Handler mainHandler;
  private ScheduledThreadPoolExecutor backgroundExecutor;
  /**
   * Numbers shared-pool threads from 1 in creation order, e.g. ThreadUtils-1, then ThreadUtils-2;
   * one counter serves the single pool this instance creates.
   */
  private final AtomicInteger threadIndexCounter = new AtomicInteger(1);
  private final Executor mainThreadExecutor = new Executor() {
    @Override
    public void execute(@NonNull final Runnable command) {
      getMainHandler().post(command);
    }
  };

  private Handler getMainHandler() {
    if (mainHandler == null) {
      synchronized (lock) {
        if (mainHandler == null) {
          mainHandler = new Handler(Looper.getMainLooper());
        }
      }
    }
    return mainHandler;
  }

  @Override
  public ScheduledExecutorService getBackgroundExecutor() {
    if (backgroundExecutor == null) {
      synchronized (lock) {
        if (backgroundExecutor == null) {
          // Core size of 16: a scheduled pool keeps its core threads and does not grow beyond
          // them.
          backgroundExecutor = new ScheduledThreadPoolExecutor(16,
              new ThreadFactory() {
                @Override
                public Thread newThread(@NonNull final Runnable r) {
                  return new Thread("ThreadUtils-" + threadIndexCounter.getAndIncrement()) {
                    @Override
                    public void run() {
                      // Priority is set inside the new thread's run, so it applies to the pool
                      // thread itself before it starts taking tasks.
                      Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                      r.run();
                    }
                  };
                }
              }) {
            @Override
            protected void afterExecute(final Runnable r, final Throwable t) {
              if (t != null) {
                logger.error("Error in background thread", t);
              }
            }
          };
          // Cancelled delayed tasks leave the queue at once instead of staying until their delay
          // expires.
          backgroundExecutor.setRemoveOnCancelPolicy(true);
        }
      }
    }
    return backgroundExecutor;
  }

  @Override
  public ExecutorService createBackgroundExecutor(final String name) {
    // Core 0, max 1 with an unbounded queue: at most one thread runs tasks in submit order, and it
    // ends after THREAD_KEEP_ALIVE_TIME idle. Each call returns a new pool, and shutting it down
    // is left to the caller.
    return new ThreadPoolExecutor(0, 1,
        THREAD_KEEP_ALIVE_TIME, TimeUnit.MILLISECONDS,
        new LinkedBlockingQueue<Runnable>(),
        new ThreadFactory() {
          @Override
          public Thread newThread(@NonNull final Runnable r) {
            return new Thread(name) {
              @Override
              public void run() {
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                r.run();
              }
            };
          }
        }) {
      @Override
      protected void afterExecute(final Runnable r, final Throwable t) {
        if (t != null) {
          logger.error("Error in background thread", t);
        }
      }
    };
  }

  @Override
  public Executor getMainThreadExecutor() {
    return mainThreadExecutor;
  }

  @Override
  public boolean isOnMainThread() {
    // Compares the current thread with the main looper's thread by identity; needs no Handler.
    return Thread.currentThread() == Looper.getMainLooper().getThread();
  }

  @Override
  public void postOnMainThread(@NonNull final Runnable r) {
    getMainHandler().post(r);
  }

  @Override
  public void postOnMainThreadDelayed(@NonNull final Runnable r, final long delayMs) {
    getMainHandler().postDelayed(r, delayMs);
  }

  @Override
  public void cancelOnMainThread(@NonNull final Runnable r) {
    getMainHandler().removeCallbacks(r);
  }

  @Override
  public void postInBackground(@NonNull final Runnable r) {
    // Wrapped in RunnableCaller and scheduled with zero delay on the shared pool, so it runs as
    // soon as a pool thread is free.
    getBackgroundExecutor().schedule(new RunnableCaller(r), 0, TimeUnit.MILLISECONDS);
  }

  @Override
  public <T> ScheduledFuture<T> postInBackgroundDelayed(@NonNull final Callable<T> r,
                                                        final long delayMs) {
    return getBackgroundExecutor().schedule(r, delayMs, TimeUnit.MILLISECONDS);
  }
}
