/*
 * Accepts a request unless its content type is live and the config says live content sessions are
 * not cached, so non-live requests are always queued. The config is read on every call, so a
 * change to it applies to later requests.
 */
package com.amazon.avod.media.contentcache.internal.queueing;

import com.amazon.avod.media.contentcache.CacheRequest;
import com.amazon.avod.media.contentcache.internal.CacheConfig;
import com.amazon.avod.media.playback.ContentType;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Queues every request, except live ones while live content sessions are not cached.
 */
public class DefaultQueueingPolicy implements QueueingPolicy {
    private final CacheConfig mConfig;

    public DefaultQueueingPolicy(@Nonnull final CacheConfig config) {
        mConfig = Preconditions.checkNotNull(config, "config");
    }

    @Override
    public boolean canQueue(@Nonnull final CacheRequest request) {
        return !ContentType.isLive(request.getVideoSpecification().getContentType())
                || mConfig.shouldCacheLiveContentSessions();
    }
}
