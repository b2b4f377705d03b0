package com.amazon.music.media.playback.util;

import androidx.annotation.NonNull;

import com.amazon.music.media.playback.util.impl.DefaultThreadUtilsProvider;
import com.amazon.music.media.playback.util.impl.ThreadUtilsProvider;

import java.util.concurrent.Callable;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicReference;

import org.apache.commons.lang3.Validate;

/**
 * A class which provides Thread-related services
 */
public class ThreadUtils {
    /**
     * Every method delegates here; the provider decides which thread counts as main or background.
     */
    private static ThreadUtilsProvider provider = new DefaultThreadUtilsProvider();

    /**
     * Get a ScheduledExecutor service which can be used for running background tasks
     * @return The ScheduledExecutorService for this system
     */
    public static ScheduledExecutorService getBackgroundExecutor() {
        return provider.getBackgroundExecutor();
    }

    /**
     * Create a new Thread pool
     * @param threadPoolName The name of the thread pool and its threads
     * @return an executor service which can be used to run tasks in the pool
     */
    public static ExecutorService createBackgroundExecutor(String threadPoolName) {
        return provider.createBackgroundExecutor(threadPoolName);
    }

    /**
     * Get the Executor associated with the MainThread
     * @return The Executor for the main thread
     */
    public static Executor getMainThreadExecutor() {
        return provider.getMainThreadExecutor();
    }

    public static boolean isOnMainThread() {
        return provider.isOnMainThread();
    }

    /**
     * Run the given Runnable on the Main Thread
     * @param runnable The runnable to run on the main thread
     */
    public static void runOnMainThread(final Runnable runnable) {
        Validate.notNull(runnable);

        // On the main thread it runs before this method returns; elsewhere it is only queued and
        // may run later.
        if (isOnMainThread()) {
            runnable.run();
        } else {
            postOnMainThread(runnable);
        }
    }
    
    /**
     * Post the specified runnable on the main thread
     * @param runnable The runnable to run on the main thread
     */
    public static void postOnMainThread(final Runnable runnable) {
        Validate.notNull(runnable);
        provider.postOnMainThread(runnable);
    }

    /**
     * Post the specified runnable on the main thread after a give number of milliseconds have
     * passed
     * @param runnable The runnable to run on the main thread
     * @param delayMS The delay
     */
    public static void postOnMainThreadDelayed(final Runnable runnable, final long delayMS) {
        Validate.notNull(runnable);
        provider.postOnMainThreadDelayed(runnable, delayMS);
    }

    /**
     * Call the specified runnable on the main thread and wait for it to complete execution.
     * @param runnable The runnable to run on the main thread
     */
    public static void callOnMainThread(final @NonNull Runnable runnable) {
        try {
            // Reuses the Callable path. Any exception from the runnable, checked or not, reaches
            // the caller wrapped in a RuntimeException.
            callOnMainThread(new RunnableCaller(runnable));
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * Call the specified Callable on the main thread and get that return value.
     * @param callable The callable to run on the main thread
     * @return The return value of the Callable
     * @throws Exception Any exception thrown by the Callable
     */
    public static <T> T callOnMainThread(final Callable<T> callable) throws Exception {
        Validate.notNull(callable);

        // Called directly here, because posting and then waiting on the main thread would block
        // the very thread that must run it.
        if (isOnMainThread()) {
            return callable.call();
        } else {
            final AtomicReference<T> result = new AtomicReference<T>(null);
            final AtomicReference<Exception> exception = new AtomicReference<Exception>(null);
            final AtomicBoolean done = new AtomicBoolean(false);
            
            // The lock is taken before posting and released only inside wait(), so the main
            // thread's notifyAll cannot come before this thread waits. The caller blocks until the
            // task has run, so it must not hold anything the main thread needs.
            synchronized (exception) {
                provider.postOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A thrown exception is stored and rethrown on the calling thread
                            // after the wait.
                            result.set(callable.call());
                        } catch (Exception e) {
                            exception.set(e);
                        } finally {
                            synchronized (exception) {
                                done.set(true);
                                exception.notifyAll();
                            }
                        }
                    }
                });
                
                // An interrupt does not end the wait, or the result would be lost; the interrupt
                // flag is set again once the task has finished.
                boolean interrupted = false;
                
                // Keep waiting through interruptions until the main thread reports completion
                while (!done.get()) {
                    try {
                        exception.wait();
                    } catch (InterruptedException e) {
                        interrupted = true;
                    }
                }

                if (interrupted) {
                    Thread.currentThread().interrupt();
                }
                
                // If an exception occurred - throw it
                Exception currentException = exception.get();
                if (null != currentException) {
                    throw currentException;
                }
                
                return result.get();
            }
        }
    }
    
    /**
     * Suppress the execution of the runnable on the main thread
     * @param runnable The runnable to cancel on the main thread
     */
    public static void cancelOnMainThread(final Runnable runnable) {
        Validate.notNull(runnable);
        provider.cancelOnMainThread(runnable);
    }

    /**
     * Explicitly run the given runnable in the background
     * @param runnable The runnable to run in the background
     */
    public static void runInBackground(final Runnable runnable) {
        Validate.notNull(runnable);

        // Any thread other than the main thread runs it inline, not only executor threads.
        if (!isOnMainThread()) {
            runnable.run();
        } else {
            postInBackground(runnable);
        }
    }

    /**
     * Explicitly post the given runnable in the background
     * @param runnable The runnable to run in the background
     */
    public static void postInBackground(final Runnable runnable) {
        Validate.notNull(runnable);
        provider.postInBackground(runnable);
    }

    /**
     * Explicitly post the given delayed runnable in the background
     * @param runnable The runnable to run in the background
     * @param delayMS The delay in running the runnable
     * @return The future associated with the delayed task
     */
    public static ScheduledFuture<?> postInBackgroundDelayed(final Runnable runnable,
                                                             final long delayMS)
    {
        Validate.notNull(runnable);
        return provider.postInBackgroundDelayed(new RunnableCaller<>(runnable), delayMS);
    }

    /**
     * Prevent instantiation
     */
    private ThreadUtils() {
        // Nothing to do here
    }
}
