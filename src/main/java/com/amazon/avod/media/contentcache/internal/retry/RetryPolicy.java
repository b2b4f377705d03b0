package com.amazon.avod.media.contentcache.internal.retry;

import com.amazon.avod.media.contentcache.internal.WritableCacheRecord;

import javax.annotation.Nonnull;

/**
 * Decides whether a cache record whose fetch failed is queued again.
 */
public interface RetryPolicy {
    boolean canRetry(@Nonnull WritableCacheRecord record);
}
