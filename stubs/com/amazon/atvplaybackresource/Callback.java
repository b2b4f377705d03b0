// Stand-in for the playback resource service model's Callback, which the registry doesn't serve.
package com.amazon.atvplaybackresource;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Where and after how long a client calls back for fresh playback settings.
 */
public class Callback {
    public final Optional<Long> delayMillis;
    public final Optional<String> url;

    public Callback(@Nonnull final Optional<Long> delayMillis, @Nonnull final Optional<String> url) {
        this.delayMillis = Preconditions.checkNotNull(delayMillis, "delayMillis");
        this.url = Preconditions.checkNotNull(url, "url");
    }
}
