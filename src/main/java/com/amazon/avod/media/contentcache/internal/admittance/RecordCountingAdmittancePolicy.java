/*
 * Counts the stored records in the COMPLETED state on each call and denies with DENIED_CACHE_FULL
 * once that count reaches the configured maximum. Records that are queued, partial or in any other
 * state are not counted, and the record being checked plays no part.
 */
package com.amazon.avod.media.contentcache.internal.admittance;

import com.amazon.avod.download.Downloadable.DownloadableState;
import com.amazon.avod.media.contentcache.internal.CacheConfig;
import com.amazon.avod.media.contentcache.internal.CachedContentPersistence;
import com.amazon.avod.media.contentcache.internal.WritableCacheRecord;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Denies a record while the cache already holds the configured number of completed titles.
 */
public class RecordCountingAdmittancePolicy implements AdmittancePolicy {
    private final CacheConfig mConfig;
    private final CachedContentPersistence mPersistence;

    public RecordCountingAdmittancePolicy(@Nonnull final CacheConfig config,
                                          @Nonnull final CachedContentPersistence persistence) {
        mConfig = Preconditions.checkNotNull(config, "config");
        mPersistence = Preconditions.checkNotNull(persistence, "persistence");
    }

    @Override
    @Nonnull
    public AdmittancePolicyResult canAdmit(@Nonnull final WritableCacheRecord record) {
        int completed = 0;
        // Walks every stored record on each call, so the cost grows with the number of stored
        // records.
        for (final WritableCacheRecord stored : mPersistence.getAllRecords()) {
            if (stored.getDownloadableState() == DownloadableState.COMPLETED) {
                completed++;
            }
        }
        // With a maximum of 5, four completed records still admit and five deny.
        return completed >= mConfig.getMaxNumberOfRecords()
                ? AdmittancePolicyResult.DENIED_CACHE_FULL : AdmittancePolicyResult.ALLOWED;
    }
}
