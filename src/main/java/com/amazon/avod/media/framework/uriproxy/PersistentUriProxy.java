package com.amazon.avod.media.framework.uriproxy;

import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.media.downloadservice.PriorityTier;
import com.amazon.avod.media.framework.platform.FileSystem;

import java.net.URI;
import java.util.Iterator;
import java.util.concurrent.ExecutorService;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A {@link UriProxy} whose local copies outlive a playback: each is kept for as many lookups as
 * its repeat count, and the whole cache is held under a byte limit (0: nothing is kept).
 */
public class PersistentUriProxy extends UriProxy {
    private final long mMaxCacheSizeBytes;

    public PersistentUriProxy(@Nonnull final DownloadService downloadService, @Nonnull final FileSystem fileSystem,
            @Nonnull final ExecutorService executorService, @Nonnull final String name, final long defaultTimeoutNanos,
            final long maxCacheSizeBytes, @Nonnull final PriorityTier defaultPriorityTier) {
        super(downloadService, fileSystem, executorService, name, defaultTimeoutNanos, defaultPriorityTier);
        mMaxCacheSizeBytes = maxCacheSizeBytes;
    }

    @Nullable
    @Override
    public synchronized URI lookup(@Nonnull final EnhancedURI uri) {
        final URI local = super.lookup(uri);
        if (local != null) {
            mEntries.get(uri).mRepeatCount--;
        }
        return local;
    }

    /**
     * Starts the queued loads, drops the copies that were used up and then the oldest ones until
     * the cache fits its limit.
     */
    public synchronized void sync() {
        startQueued();
        long totalBytes = 0;
        for (final Iterator<Entry> it = mEntries.values().iterator(); it.hasNext(); ) {
            final Entry entry = it.next();
            if (entry.mDone && entry.mRepeatCount <= 0) {
                entry.mRequest.getDestination().delete();
                it.remove();
            } else if (entry.mDone) {
                totalBytes += entry.mRequest.getDestination().length();
            }
        }
        for (final Iterator<Entry> it = mEntries.values().iterator(); it.hasNext() && totalBytes > mMaxCacheSizeBytes; ) {
            final Entry entry = it.next();
            if (entry.mDone) {
                totalBytes -= entry.mRequest.getDestination().length();
                entry.mRequest.getDestination().delete();
                it.remove();
            }
        }
    }

    /** Cancels the pending loads; the finished copies stay for later playbacks. */
    @Override
    public synchronized void cleanup() {
        for (final EnhancedURI uri : mEntries.keySet().toArray(new EnhancedURI[0])) {
            cancel(uri);
        }
    }
}
