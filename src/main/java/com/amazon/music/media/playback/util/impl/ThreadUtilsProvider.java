package com.amazon.music.media.playback.util.impl;

import androidx.annotation.NonNull;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;

/**
 * The thread services behind ThreadUtils: which thread is the main thread, and where main-thread
 * and background work runs.
 */
public interface ThreadUtilsProvider {
  ScheduledExecutorService getBackgroundExecutor();

  ExecutorService createBackgroundExecutor(String name);

  Executor getMainThreadExecutor();

  boolean isOnMainThread();

  void postOnMainThread(@NonNull Runnable r);

  void postOnMainThreadDelayed(@NonNull Runnable r, long delayMs);

  void cancelOnMainThread(@NonNull Runnable r);

  void postInBackground(@NonNull Runnable r);

  <T> ScheduledFuture<T> postInBackgroundDelayed(@NonNull Callable<T> r, long delayMs);
}
