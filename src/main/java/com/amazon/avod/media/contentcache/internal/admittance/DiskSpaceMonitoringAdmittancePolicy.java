/*
 * Checks two limits in turn. First, the total size of cached files is compared with the smaller of
 * the server and client maximum cache sizes. Then the free space in the cache directory is
 * compared with the configured minimum. Because the cache limit is checked first, a full cache is
 * reported as DENIED_CACHE_FULL even when the disk is also short. Both configs are read on each
 * call.
 */
package com.amazon.avod.media.contentcache.internal.admittance;

import com.amazon.avod.media.contentcache.internal.CacheConfig;
import com.amazon.avod.media.contentcache.internal.CachedContentPersistence;
import com.amazon.avod.media.contentcache.internal.ClientCacheConfig;
import com.amazon.avod.media.contentcache.internal.WritableCacheRecord;
import com.amazon.avod.media.framework.platform.FileSystem;
import com.amazon.avod.util.DataUnit;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;

/**
 * Denies a record while the cache holds as much as the server's or the client's limit allows (whichever is
 * lower), or while the disk has less free space than the configured minimum.
 */
public class DiskSpaceMonitoringAdmittancePolicy implements AdmittancePolicy {
    private final CacheConfig mConfig;
    private final CachedContentPersistence mPersistence;
    private final FileSystem mFileSystem;
    private final ClientCacheConfig mClientCacheConfig;

    public DiskSpaceMonitoringAdmittancePolicy(@Nonnull final CacheConfig config,
                                               @Nonnull final CachedContentPersistence persistence,
                                               @Nonnull final FileSystem fileSystem,
                                               @Nonnull final ClientCacheConfig clientCacheConfig) {
        mConfig = Preconditions.checkNotNull(config, "config");
        mPersistence = Preconditions.checkNotNull(persistence, "persistence");
        mFileSystem = Preconditions.checkNotNull(fileSystem, "fileSystem");
        mClientCacheConfig = Preconditions.checkNotNull(clientCacheConfig, "clientCacheConfig");
    }

    @Override
    @Nonnull
    public AdmittancePolicyResult canAdmit(@Nonnull final WritableCacheRecord record) {
        // Takes the smaller megabyte limit (with limits of 2000 and 500, 500 is used) and converts
        // it to kilobytes by way of bytes, so it is compared in the same unit as
        // getTotalCacheFilesizeKb.
        final long maxCacheSizeKb = DataUnit.MEGABYTES.toBytes(
                Math.min(mConfig.getMaxCacheSizeMb(), mClientCacheConfig.getMaxCacheSizeMb())) / DataUnit.KILOBYTES.toBytes(1);
        // Reaching the limit exactly already denies.
        if (mPersistence.getTotalCacheFilesizeKb() >= maxCacheSizeKb) {
            return AdmittancePolicyResult.DENIED_CACHE_FULL;
        }
        final long freeBytes = mFileSystem.getAvailableSpaceInBytes(mFileSystem.getCacheDirectory());
        // Only strictly less free space denies; free space exactly at the minimum is admitted.
        return freeBytes < DataUnit.MEGABYTES.toBytes(mConfig.getMinFreeDiskSpaceMb())
                ? AdmittancePolicyResult.DENIED_DISK_FULL : AdmittancePolicyResult.ALLOWED;
    }
}
