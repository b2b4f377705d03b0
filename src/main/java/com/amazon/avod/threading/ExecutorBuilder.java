/*
 * Configures and creates fixed-size thread pools with named daemon threads, and can trace each
 * task with the profiler. The setters record the size, expiry and trace level, and build reads
 * them into a new pool. That pool's execute override calls back into traced, so the builder's
 * trace level is read each time a task is handed over, not fixed at build time.
 */
package com.amazon.avod.threading;

import com.amazon.avod.perf.Profiler;
import com.amazon.avod.perf.TraceKey;
import com.google.common.base.Joiner;
import com.google.common.base.Preconditions;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Builds named thread pools. Each task run on them is traced at the chosen profiler level.
 */
public class ExecutorBuilder {
    /**
     * Core and maximum sizes are equal, so idle threads time out only when allowCoreThreadExpiry
     * was called; then an idle thread ends after 30 seconds and a new one is made on the next
     * task.
     */
    private static final long KEEP_ALIVE_SECONDS = 30;

    protected final String mName;
    protected int mThreadCount = 1;
    protected boolean mAllowCoreThreadExpiry;
    @Nullable
    protected Profiler.TraceLevel mTraceLevel;

    protected ExecutorBuilder(@Nonnull final String name) {
        mName = Preconditions.checkNotNull(name, "name");
    }

    @Nonnull
    public static ExecutorBuilder newBuilder(@Nonnull final String name) {
        return new ExecutorBuilder(name);
    }

    /**
     * @param owner the class (or the object, or the name) the threads work for
     * @param nameParts further parts of the thread name
     */
    @Nonnull
    public static ExecutorBuilder newBuilderFor(@Nonnull final Object owner, @Nonnull final String... nameParts) {
        return new ExecutorBuilder(nameFor(owner, nameParts));
    }

    /**
     * The owner name is a Class's simple name, the String itself, or else the simple name of the
     * object's class; parts join with colons, so (Foo.class, "io", "2") gives "Foo:io:2" and
     * ("Net") gives "Net".
     */
    protected static String nameFor(@Nonnull final Object owner, @Nonnull final String... nameParts) {
        final String ownerName = owner instanceof Class ? ((Class<?>) owner).getSimpleName()
                : owner instanceof String ? (String) owner : owner.getClass().getSimpleName();
        return nameParts.length == 0 ? ownerName : ownerName + ":" + Joiner.on(':').join(nameParts);
    }

    @Nonnull
    public ExecutorBuilder withFixedThreadPoolSize(final int threadCount) {
        Preconditions.checkArgument(threadCount > 0, "threadCount must be positive");
        mThreadCount = threadCount;
        return this;
    }

    @Nonnull
    public ExecutorBuilder allowCoreThreadExpiry() {
        mAllowCoreThreadExpiry = true;
        return this;
    }

    @Nonnull
    public ExecutorBuilder withProfilerTraceLevel(@Nonnull final Profiler.TraceLevel traceLevel) {
        mTraceLevel = Preconditions.checkNotNull(traceLevel, "traceLevel");
        return this;
    }

    @Nonnull
    public ExecutorService build() {
        // The queue is unbounded, so once all mThreadCount threads are busy new tasks wait in it
        // instead of being rejected or starting more threads.
        final ThreadPoolExecutor executor = new ThreadPoolExecutor(mThreadCount, mThreadCount,
                KEEP_ALIVE_SECONDS, TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), newThreadFactory()) {
            @Override
            public void execute(final Runnable command) {
                super.execute(traced(command));
            }
        };
        executor.allowCoreThreadTimeOut(mAllowCoreThreadExpiry);
        return executor;
    }

    /**
     * Same as {@link #build()}; tests may run the tasks of such an executor on their own thread.
     */
    @Nonnull
    public ExecutorService buildTestFriendly() {
        return build();
    }

    protected ThreadFactory newThreadFactory() {
        final AtomicInteger count = new AtomicInteger();
        // Each build gets its own counter, so the threads of one pool are numbered name-1, name-2
        // and so on.
        return runnable -> {
            final Thread thread = new Thread(runnable, mName + "-" + count.incrementAndGet());
            thread.setDaemon(true);
            return thread;
        };
    }

    /**
     * The level is read once, when the task is queued; with no level the task runs unwrapped, and
     * otherwise the finally ends the trace even if the task throws.
     */
    protected Runnable traced(final Runnable command) {
        final Profiler.TraceLevel level = mTraceLevel;
        if (level == null) {
            return command;
        }
        return () -> {
            final TraceKey key = Profiler.beginTrace(level, "%s:run", mName);
            try {
                command.run();
            } finally {
                Profiler.endTrace(key);
            }
        };
    }
}
