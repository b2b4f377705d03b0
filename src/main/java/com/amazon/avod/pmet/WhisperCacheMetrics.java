package com.amazon.avod.pmet;

/**
 * Names of the playback cache's metrics (caching ahead of playback).
 */
public final class WhisperCacheMetrics {
    private WhisperCacheMetrics() {
    }

    /** A timed cache operation. */
    public enum CacheOperation {
        PREINIT,
        CONTENT_CACHE
    }

    /** Why a title was removed from the cache. */
    public enum CacheEviction {
        TTL_EXPIRE("TTLExpire"),
        CACHE_FULL("CacheFull");

        private final String mQosString;

        CacheEviction(final String qosString) {
            mQosString = qosString;
        }

        /** @return the eviction's name in QOS reports */
        public String getQosString() {
            return mQosString;
        }
    }

    /** A measure of the cache's state. */
    public enum CacheStatus {
        RECORD_COUNT,
        SIZE_ON_DISK
    }
}
