/*
 * Builds scheduled pools with the same naming, thread count and trace level as ExecutorBuilder.
 * The overridden setters only narrow the return type, so chained calls keep the scheduled builder
 * and reach this class's build.
 */
package com.amazon.avod.threading;

import com.amazon.avod.perf.Profiler;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;

import javax.annotation.Nonnull;

/**
 * Builds named scheduled thread pools.
 */
public class ScheduledExecutorBuilder extends ExecutorBuilder {
    private ScheduledExecutorBuilder(@Nonnull final String name) {
        super(name);
    }

    @Nonnull
    public static ScheduledExecutorBuilder newBuilder(@Nonnull final String name) {
        return new ScheduledExecutorBuilder(name);
    }

    @Nonnull
    public static ScheduledExecutorBuilder newBuilderFor(@Nonnull final Object owner, @Nonnull final String... nameParts) {
        return new ScheduledExecutorBuilder(nameFor(owner, nameParts));
    }

    @Nonnull
    @Override
    public ScheduledExecutorBuilder withFixedThreadPoolSize(final int threadCount) {
        super.withFixedThreadPoolSize(threadCount);
        return this;
    }

    @Nonnull
    @Override
    public ScheduledExecutorBuilder allowCoreThreadExpiry() {
        super.allowCoreThreadExpiry();
        return this;
    }

    @Nonnull
    @Override
    public ScheduledExecutorBuilder withProfilerTraceLevel(@Nonnull final Profiler.TraceLevel traceLevel) {
        super.withProfilerTraceLevel(traceLevel);
        return this;
    }

    @Nonnull
    @Override
    public ScheduledThreadPoolExecutor build() {
        // Only tasks given to execute are traced, because the schedule methods don't go through
        // this override; the expiry flag is not applied to this pool.
        final ScheduledThreadPoolExecutor executor = new ScheduledThreadPoolExecutor(mThreadCount, newThreadFactory()) {
            @Override
            public void execute(final Runnable command) {
                super.execute(traced(command));
            }
        };
        // Cancelled delayed tasks leave the work queue at once instead of staying there until
        // their delay runs out.
        executor.setRemoveOnCancelPolicy(true);
        return executor;
    }
}
