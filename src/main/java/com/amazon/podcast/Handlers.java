/*
 * Singleton holding three ways to run work: a handler on the main looper, a handler on one
 * dedicated background thread, and a cached thread pool that grows as tasks are submitted. All
 * three are created once, when the enum is first used.
 */
package com.amazon.podcast;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;

import androidx.annotation.NonNull;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public enum Handlers {
  INSTANCE;

  private final Handler foreground = new Handler(Looper.getMainLooper());
  private final Handler background;
  private final ExecutorService executorService;

  Handlers() {
    // The thread is started before its looper is read, and nothing here ever quits it, so it lives
    // for the whole process.
    HandlerThread backgroundThread = new HandlerThread("background");
    backgroundThread.start();
    background = new Handler(backgroundThread.getLooper());

    executorService = Executors.newCachedThreadPool();
  }

  public Handler getForeground() {
    return foreground;
  }

  /**
   * Please use {@link #runInBackground(Runnable)} run in background
   */
  @Deprecated
  public Handler getBackground() {
    return background;
  }

  public void runInBackground(@NonNull final Runnable runnable) {
    executorService.submit(runnable);
  }
}
