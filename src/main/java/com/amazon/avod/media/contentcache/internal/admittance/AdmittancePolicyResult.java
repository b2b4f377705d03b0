package com.amazon.avod.media.contentcache.internal.admittance;

/**
 * Whether a queued cache record may be fetched now, and if not, why.
 */
public enum AdmittancePolicyResult {
    ALLOWED,
    DENIED_CACHE_FULL,
    DENIED_DISK_FULL,
    DENIED_DEFERRED,
    DENIED_APPLICATION_IN_BACKGROUND,
    DENIED_LIVE_SESSION_CACHED
}
