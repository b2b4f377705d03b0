package com.amazon.avod.media.contentcache;

import com.amazon.avod.download.Downloadable;
import com.amazon.avod.media.contentcache.internal.LiveCache;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.pmet.WhisperCacheMetrics;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The cache of titles stored ahead of playback.
 */
public interface VideoCacheManager {
    /** @return the stored record of the title of {@code spec}, or null when none is stored */
    @Nullable
    Downloadable queryFor(@Nonnull VideoSpecification spec);

    void setCachingIsEnabled(boolean isEnabled);

    /** Removes every record and all cached content. */
    void clearCache();

    /** Makes the requests the whole set of wanted titles: titles not among them are marked for eviction. */
    void cacheTitleList(ImmutableList<CacheRequest> requests);

    /** Adds (or updates) one title. */
    void cacheTitle(CacheRequest request);

    /** Removes the title's records at every start time. */
    void evict(@Nonnull VideoSpecification spec, @Nonnull WhisperCacheMetrics.CacheEviction evictionReason,
               @Nullable String notes);

    @Nonnull
    LiveCache getLiveCache();
}
