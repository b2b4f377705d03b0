/*
 * Holds three optional values of a live response. The Optional objects themselves must be
 * non-null. An absent value means the response lacked that field.
 */
package com.amazon.avod.playbackresourcev2;

import com.amazon.urlvending.PlaybackUrlSet;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableList;

import javax.annotation.Nonnull;

/**
 * The playback URLs of a live stream returned by the V2 playback resources endpoint.
 */
public class LivePlaybackUrls {
    private final Optional<String> mCacheKey;
    private final Optional<String> mDefaultUrlSetId;
    /**
     * The default id is stored apart from the sets; nothing here checks that it names one of them.
     */
    private final Optional<ImmutableList<PlaybackUrlSet>> mUrlSets;

    public LivePlaybackUrls(@Nonnull final Optional<String> cacheKey, @Nonnull final Optional<String> defaultUrlSetId,
                            @Nonnull final Optional<ImmutableList<PlaybackUrlSet>> urlSets) {
        // Each argument must be an Optional, even an absent one; null throws NullPointerException
        // at construction.
        mCacheKey = Preconditions.checkNotNull(cacheKey, "cacheKey");
        mDefaultUrlSetId = Preconditions.checkNotNull(defaultUrlSetId, "defaultUrlSetId");
        mUrlSets = Preconditions.checkNotNull(urlSets, "urlSets");
    }

    @Nonnull
    public Optional<String> getCacheKey() {
        return mCacheKey;
    }

    @Nonnull
    public Optional<String> getDefaultUrlSetId() {
        return mDefaultUrlSetId;
    }

    @Nonnull
    public Optional<ImmutableList<PlaybackUrlSet>> getUrlSets() {
        return mUrlSets;
    }
}
