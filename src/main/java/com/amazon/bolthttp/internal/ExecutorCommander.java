/*
 * Queues each command it is handed onto a fixed-size thread pool, where runCommand runs it with
 * the shared state and logs any RuntimeException. The public constructor takes the pool's name and
 * size from a ThreadingModel executor type. Subclasses can give them directly, as a pool of one
 * thread does to run commands one at a time.
 */
package com.amazon.bolthttp.internal;

import com.amazon.bolthttp.ThreadingModel;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;

/**
 * Runs commands on a pool of the executor type's size, in arrival order as threads free up.
 */
public class ExecutorCommander<T, S extends Commander.SharedState<T>> extends Commander<T, S> {
    private final ExecutorService mExecutor;

    public ExecutorCommander(@Nonnull final S sharedState, @Nonnull final ThreadingModel.ExecutorType type) {
        this(sharedState, type.name(), type.getThreadCount());
    }

    protected ExecutorCommander(@Nonnull final S sharedState, @Nonnull final String name, final int threadCount) {
        super(sharedState);
        // Threads are named Bolt-<name>-1, Bolt-<name>-2 and so on. The fixed pool keeps at most
        // threadCount threads, and commands beyond that wait in an unbounded queue.
        mExecutor = Executors.newFixedThreadPool(threadCount, new NamedThreadFactory("Bolt-" + name));
    }

    @Override
    public void handleCommand(@Nonnull final Command<T, S> command) {
        // Returns at once, and the command runs later on a pool thread, so it cannot rely on
        // anything tied to the caller's thread.
        mExecutor.execute(() -> runCommand(command));
    }

    private static final class NamedThreadFactory implements ThreadFactory {
        private final String mPrefix;
        private final AtomicInteger mCount = new AtomicInteger();

        NamedThreadFactory(final String prefix) {
            mPrefix = prefix;
        }

        @Override
        public Thread newThread(@Nonnull final Runnable runnable) {
            final Thread thread = new Thread(runnable, mPrefix + "-" + mCount.incrementAndGet());
            // Daemon threads don't keep the process's JVM from exiting.
            thread.setDaemon(true);
            return thread;
        }
    }
}
