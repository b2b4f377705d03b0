/*
 * Process-wide cache of playback resources, keyed by PlayerResourcesCacheRequest. put stores or
 * replaces the value for a request, and getResourcesIfPresent returns it for any equal request.
 * Both rely on the request's equals and hashCode.
 */
package com.amazon.avod.media.service.cache;

import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

/**
 * Keeps the playback resources fetched for a title, so later lookups for the same request need no
 * service call.
 */
public class PlayerResourcesCache {
    /**
     * The one shared instance. The constructor is implicit and public, so other instances can
     * still be made, and they do not share entries with this one.
     */
    private static final PlayerResourcesCache INSTANCE = new PlayerResourcesCache();

    /**
     * A concurrent map, so puts and lookups from different threads need no outside locking. A
     * later put for an equal request replaces the earlier value.
     */
    private final Map<PlayerResourcesCacheRequest, Object> mResources = new ConcurrentHashMap<>();

    @Nonnull
    public static PlayerResourcesCache getInstance() {
        return INSTANCE;
    }

    public void put(@Nonnull final PlayerResourcesCacheRequest request, @Nonnull final Object resources) {
        // Null keys and values are rejected with a named NullPointerException before they reach
        // the map.
        mResources.put(Preconditions.checkNotNull(request, "request"), Preconditions.checkNotNull(resources, "resources"));
    }

    @Nonnull
    public Optional<?> getResourcesIfPresent(@Nonnull final PlayerResourcesCacheRequest request) {
        // Absent when nothing was put for an equal request. The value's type is not kept, so
        // callers must cast it to what they stored.
        return Optional.fromNullable(mResources.get(Preconditions.checkNotNull(request, "request")));
    }
}
