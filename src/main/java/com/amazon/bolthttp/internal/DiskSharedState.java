/*
 * Gives the disk pool's commands the dispatcher, config and logger of the base shared state, and
 * adds nothing of its own.
 */
package com.amazon.bolthttp.internal;

import com.amazon.bolthttp.BoltConfig;

import javax.annotation.Nonnull;

/**
 * The shared state of the disk pool.
 */
public final class DiskSharedState extends Commander.SharedState<Affinity.DiskAffinity> {
    public DiskSharedState(@Nonnull final Dispatcher dispatcher, @Nonnull final BoltConfig config) {
        super(dispatcher, config);
    }
}
