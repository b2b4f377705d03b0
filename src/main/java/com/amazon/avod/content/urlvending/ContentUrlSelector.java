package com.amazon.avod.content.urlvending;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Picks the URL a content session streams from, and moves to another URL set when one fails.
 */
public interface ContentUrlSelector {
    /**
     * @return the URL streamed from now
     */
    @Nonnull
    ContentUrl getCurrentContentUrl();

    /**
     * Fails over as if the current URL had failed in the given way.
     * @param type what failed (CDN, manifest service or origin)
     * @param mode the mode to fail over to; null for the default
     * @param currentPositionInNanos the playback position, in nanoseconds
     */
    void manuallyTriggerFailover(@Nonnull FailoverType type, @Nullable FailoverMode mode, long currentPositionInNanos);
}
