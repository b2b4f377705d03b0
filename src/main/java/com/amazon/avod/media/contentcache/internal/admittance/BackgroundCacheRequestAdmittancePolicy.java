/*
 * Admits deferrable records while the shared counter in JitterCacheConfig is below its limit, and
 * bumps the counter on each admission. Such records are denied as deferred once the limit is
 * reached, or while the scheduled next execution still lies ahead. Non-deferrable records, and
 * every record while jitter is disabled, pass without touching the counter. The policy itself
 * never resets the counter or sets the next execution time.
 */
package com.amazon.avod.media.contentcache.internal.admittance;

import com.amazon.avod.media.TimeSpan;
import com.amazon.avod.media.contentcache.internal.JitterCacheConfig;
import com.amazon.avod.media.contentcache.internal.WritableCacheRecord;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Spreads deferrable (background) records out: once the configured number of them has been admitted, the next
 * is deferred, and none is admitted again before the scheduled execution time.
 */
public class BackgroundCacheRequestAdmittancePolicy implements AdmittancePolicy {
    private final JitterCacheConfig mJitterCacheConfig;

    public BackgroundCacheRequestAdmittancePolicy(@Nonnull final JitterCacheConfig jitterCacheConfig) {
        mJitterCacheConfig = Preconditions.checkNotNull(jitterCacheConfig, "jitterCacheConfig");
    }

    @Override
    @Nonnull
    public AdmittancePolicyResult canAdmit(@Nonnull final WritableCacheRecord record) {
        if (!record.isDeferrable() || !mJitterCacheConfig.isJitterEnabled()) {
            return AdmittancePolicyResult.ALLOWED;
        }
        final TimeSpan nextExecution = mJitterCacheConfig.getNextScheduledExecution();
        // A null time means nothing is scheduled. Once the time has passed, the count check below
        // still applies.
        if (nextExecution != null && TimeSpan.now().lessThan(nextExecution)) {
            return AdmittancePolicyResult.DENIED_DEFERRED;
        }
        final int count = mJitterCacheConfig.getBackgroundCacheRequestCount();
        // With the default limit of 10, counts 0 through 9 are admitted, leaving the count at 10,
        // and the eleventh deferrable record is deferred.
        if (count >= mJitterCacheConfig.getMaxBackgroundCacheRequestsBeforeDeferral()) {
            return AdmittancePolicyResult.DENIED_DEFERRED;
        }
        mJitterCacheConfig.setBackgroundCacheRequestCount(count + 1);
        return AdmittancePolicyResult.ALLOWED;
    }
}
