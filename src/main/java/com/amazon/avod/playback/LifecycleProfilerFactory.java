package com.amazon.avod.playback;

import javax.annotation.Nonnull;

/**
 * Makes the profiler that times a session's lifecycle steps.
 */
public final class LifecycleProfilerFactory {
    private LifecycleProfilerFactory() {
    }

    @Nonnull
    public static LifecycleProfiler createLifecycleProfiler(final boolean isOffline) {
        return new LifecycleProfilerImpl();
    }
}
