package com.amazon.bolthttp.internal;

import com.amazon.bolthttp.BoltConfig;

import javax.annotation.Nonnull;

/**
 * The shared state of the response handling pool.
 */
public final class CPUSharedState extends Commander.SharedState<Affinity.CPUAffinity> {
    public CPUSharedState(@Nonnull final Dispatcher dispatcher, @Nonnull final BoltConfig config) {
        super(dispatcher, config);
    }
}
