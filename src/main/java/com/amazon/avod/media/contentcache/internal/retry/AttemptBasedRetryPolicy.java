package com.amazon.avod.media.contentcache.internal.retry;

import com.amazon.avod.media.contentcache.internal.CacheConfig;
import com.amazon.avod.media.contentcache.internal.WritableCacheRecord;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Retries a failed record until it has been tried the configured number of times.
 */
public class AttemptBasedRetryPolicy implements RetryPolicy {
    private final CacheConfig mConfig;

    public AttemptBasedRetryPolicy(@Nonnull final CacheConfig config) {
        mConfig = Preconditions.checkNotNull(config, "config");
    }

    @Override
    public boolean canRetry(@Nonnull final WritableCacheRecord record) {
        // The first try is not counted in the record's attempts.
        return record.getNumberOfAttempts() + 1 < mConfig.getMaxNumberOfTries();
    }
}
