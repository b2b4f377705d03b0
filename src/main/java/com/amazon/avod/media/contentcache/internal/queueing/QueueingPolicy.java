package com.amazon.avod.media.contentcache.internal.queueing;

import com.amazon.avod.media.contentcache.CacheRequest;

import javax.annotation.Nonnull;

/**
 * Decides whether a cache request's title is queued for fetching at all.
 */
public interface QueueingPolicy {
    boolean canQueue(@Nonnull CacheRequest request);
}
