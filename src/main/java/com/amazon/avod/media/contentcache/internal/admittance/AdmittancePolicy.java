package com.amazon.avod.media.contentcache.internal.admittance;

import com.amazon.avod.media.contentcache.internal.WritableCacheRecord;

import javax.annotation.Nonnull;

/**
 * Decides whether a queued cache record may be fetched now.
 */
public interface AdmittancePolicy {
    @Nonnull
    AdmittancePolicyResult canAdmit(@Nonnull WritableCacheRecord record);
}
