/*
 * Hands each task to a ThreadPoolExecutor that has no core threads and a SynchronousQueue. A task
 * therefore starts at once on an idle or new thread and never waits in a queue.
 */
package com.amazon.alexa.voice.core.schedulers;

import com.amazon.alexa.voice.core.Scheduler;

import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs work on a pool of up to the given number of threads; idle threads end after a minute.
 */
public final class ThreadPoolScheduler implements Scheduler {
    private static final AtomicInteger POOL_COUNT = new AtomicInteger();

    private final ThreadPoolExecutor executor;

    public ThreadPoolScheduler(final int maxThreads) {
        // Each scheduler gets its own number, so thread names from different pools don't clash;
        // the second pool's third thread is "voice-pool-2-3".
        final int pool = POOL_COUNT.incrementAndGet();
        // maxThreads must be at least 1, or ThreadPoolExecutor throws IllegalArgumentException.
        // Once maxThreads tasks are busy, the SynchronousQueue takes no more, and execute() throws
        // RejectedExecutionException. With zero core threads, every thread ends after 60 idle
        // seconds.
        executor = new ThreadPoolExecutor(0, maxThreads, 60L, TimeUnit.SECONDS,
                new SynchronousQueue<Runnable>(), new ThreadFactory() {
            private final AtomicInteger threadCount = new AtomicInteger();

            @Override
            public Thread newThread(final Runnable runnable) {
                final Thread thread = new Thread(runnable,
                        "voice-pool-" + pool + "-" + threadCount.incrementAndGet());
                // Daemon threads don't keep the JVM alive.
                thread.setDaemon(true);
                return thread;
            }
        });
    }

    @Override
    public void schedule(final Runnable runnable) {
        executor.execute(runnable);
    }
}
