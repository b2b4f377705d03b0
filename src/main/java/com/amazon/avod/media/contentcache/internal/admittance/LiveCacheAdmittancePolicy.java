/*
 * Denies a record only when it is live (its session type is LIVE_CACHE) and LiveCache already
 * holds a session for its title id; every non-live record passes. The check only reads the
 * LiveCache and never adds or removes sessions.
 */
package com.amazon.avod.media.contentcache.internal.admittance;

import com.amazon.avod.content.ContentSessionType;
import com.amazon.avod.media.contentcache.internal.LiveCache;
import com.amazon.avod.media.contentcache.internal.WritableCacheRecord;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Denies a live record while the {@link LiveCache} still keeps a running session of its title.
 */
public class LiveCacheAdmittancePolicy implements AdmittancePolicy {
    private final LiveCache mLiveCache;

    public LiveCacheAdmittancePolicy(@Nonnull final LiveCache liveCache) {
        mLiveCache = Preconditions.checkNotNull(liveCache, "liveCache");
    }

    @Override
    @Nonnull
    public AdmittancePolicyResult canAdmit(@Nonnull final WritableCacheRecord record) {
        // The session type comes from the specification's live flag, and the short-circuit skips
        // the title lookup for non-live records.
        return record.getSessionType() == ContentSessionType.LIVE_CACHE
                && mLiveCache.contains(record.getSpecification().getTitleId())
                ? AdmittancePolicyResult.DENIED_LIVE_SESSION_CACHED : AdmittancePolicyResult.ALLOWED;
    }
}
