package com.amazon.bolthttp.internal;

import javax.annotation.Nonnull;

/**
 * Runs the coordinating commands one at a time on a single thread, so the in-flight requests of
 * {@link OverlordSharedState} need no lock.
 */
public final class Overlord extends ExecutorCommander<Affinity.OverlordAffinity, OverlordSharedState> {
    public Overlord(@Nonnull final OverlordSharedState sharedState) {
        super(sharedState, "Overlord", 1);
    }
}
