// Stand-in for the playback resource service model's Caching, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * How long a client may keep the playback settings it was given.
 */
public class Caching {
    public final Optional<Long> timeToLiveMillis;

    public Caching(@Nonnull final Optional<Long> timeToLiveMillis) {
        this.timeToLiveMillis = Preconditions.checkNotNull(timeToLiveMillis, "timeToLiveMillis");
    }
}
