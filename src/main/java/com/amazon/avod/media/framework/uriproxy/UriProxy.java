/*
 * Keeps one entry per remote URI: a download request into a file under this proxy's own
 * subdirectory of the cache directory, plus the caller's listener. load registers the entry and
 * either schedules its start after the delay or leaves it queued for startQueued. start hands the
 * request to the download service with a listener that marks the entry done on success, or drops
 * it on failure or cancel, before passing the event on; it also arms a cancel after the default
 * timeout. Entry state is read and changed under this object's lock, which the subclass shares.
 */
package com.amazon.avod.media.framework.uriproxy;

import com.amazon.avod.media.downloadservice.DownloadListener;
import com.amazon.avod.media.downloadservice.DownloadRequest;
import com.amazon.avod.media.downloadservice.DownloadService;
import com.amazon.avod.media.downloadservice.DownloadStatistics;
import com.amazon.avod.media.downloadservice.PriorityTier;
import com.amazon.avod.media.framework.platform.FileSystem;
import com.google.common.base.Preconditions;

import java.io.File;
import java.net.URI;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Serves remote media from local copies: {@link #load} downloads a URI into a file of its own
 * directory through the download service, {@link #lookup} answers the local file once it is there.
 * A delay of Long.MAX_VALUE keeps the load queued until {@link #startQueued()}.
 */
public class UriProxy {
    /**
     * Kept in insertion order, which the persistent proxy's trimming walks oldest first. An entry
     * stays from load until it fails, is cancelled or is cleaned up; cancel keeps done entries.
     */
    protected final Map<EnhancedURI, Entry> mEntries = new LinkedHashMap<>();
    private final DownloadService mDownloadService;
    private final ExecutorService mExecutorService;
    private final File mDirectory;
    private final long mDefaultTimeoutNanos;
    private final PriorityTier mDefaultPriorityTier;

    /**
     * mStarted stops start from sending one request twice when both a scheduled start and
     * startQueued reach it. mDone is set only by the success callback. Here mRepeatCount is only
     * ever raised; the persistent proxy's lookup counts it down.
     */
    protected static final class Entry {
        final DownloadRequest mRequest;
        final DownloadListener mListener;
        int mRepeatCount;
        boolean mStarted;
        boolean mDone;

        Entry(final DownloadRequest request, final DownloadListener listener, final int repeatCount) {
            mRequest = request;
            mListener = listener;
            mRepeatCount = repeatCount;
        }
    }

    public UriProxy(@Nonnull final DownloadService downloadService, @Nonnull final FileSystem fileSystem,
            @Nonnull final ExecutorService executorService, @Nonnull final String name,
            final long defaultTimeoutNanos, @Nonnull final PriorityTier defaultPriorityTier) {
        mDownloadService = Preconditions.checkNotNull(downloadService, "downloadService");
        mExecutorService = Preconditions.checkNotNull(executorService, "executorService");
        // Each proxy name gets its own subdirectory, which load creates when it first needs it.
        mDirectory = new File(fileSystem.getCacheDirectory(), Preconditions.checkNotNull(name, "name"));
        mDefaultTimeoutNanos = defaultTimeoutNanos;
        mDefaultPriorityTier = Preconditions.checkNotNull(defaultPriorityTier, "defaultPriorityTier");
    }

    /** @return the local copy of the URI, or null while it isn't downloaded */
    @Nullable
    public synchronized URI lookup(@Nonnull final EnhancedURI uri) {
        final Entry entry = mEntries.get(uri);
        return entry != null && entry.mDone ? entry.mRequest.getDestination().toURI() : null;
    }

    public synchronized boolean contains(@Nonnull final EnhancedURI uri) {
        // True from load onward, even while the load is queued or running, so it can be true while
        // lookup still returns null.
        return mEntries.containsKey(uri);
    }

    public synchronized void load(@Nonnull final EnhancedURI uri, final long delayNanos, final int repeatCount,
            final boolean isPreRoll, @Nullable final PriorityTier priorityTier, @Nonnull final DownloadListener listener) {
        final Entry known = mEntries.get(uri);
        if (known != null) {
            // A second load of a known URI keeps the first request, delay and listener, and only
            // raises the count: counts 1 then 3 give 3, and 3 then 1 keep 3.
            known.mRepeatCount = Math.max(known.mRepeatCount, repeatCount);
            return;
        }
        mDirectory.mkdirs();
        // The file name is the URI's hash in hex plus a suffix by kind. A hash of 255 gives ff.pre
        // for a pre-roll and ff.ad otherwise. A null priority tier falls back to the default.
        final File destination = new File(mDirectory, Integer.toHexString(uri.hashCode()) + (isPreRoll ? ".pre" : ".ad"));
        final Entry entry = new Entry(new DownloadRequest(uri.toString(), destination,
                priorityTier != null ? priorityTier : mDefaultPriorityTier), listener, repeatCount);
        // Stored before its start is scheduled, because start skips any entry no longer in the
        // map.
        mEntries.put(uri, entry);
        // Long.MAX_VALUE marks a queued load, which waits with mStarted false until startQueued.
        if (delayNanos != Long.MAX_VALUE) {
            schedule(() -> start(entry), delayNanos, false);
        }
    }

    /** Starts the loads that were queued without a time. */
    protected synchronized void startQueued() {
        // Runs in insertion order on the calling thread, under the lock; entries already started
        // are skipped.
        for (final Entry entry : mEntries.values()) {
            if (!entry.mStarted) {
                start(entry);
            }
        }
    }

    public synchronized void cancel(@Nonnull final EnhancedURI uri) {
        final Entry entry = mEntries.get(uri);
        // Only loads that haven't finished are dropped, queued ones included. The download service
        // is asked to cancel even a request it was never given.
        if (entry != null && !entry.mDone) {
            mEntries.remove(uri);
            mDownloadService.cancel(entry.mRequest);
        }
    }

    /** Cancels every pending load and deletes the local copies. */
    public synchronized void cleanup() {
        for (final Entry entry : mEntries.values()) {
            if (entry.mDone) {
                entry.mRequest.getDestination().delete();
            } else {
                mDownloadService.cancel(entry.mRequest);
            }
        }
        // Cleared after the loop rather than inside it, so the iteration over the map stays valid.
        mEntries.clear();
    }

    private synchronized void start(final Entry entry) {
        // Skips a second start and any entry cancelled or cleaned up while its delay ran.
        if (entry.mStarted || !mEntries.containsValue(entry)) {
            return;
        }
        entry.mStarted = true;
        mDownloadService.download(entry.mRequest, new DownloadListener() {
            @Override
            public void onSuccess(final DownloadRequest request, final DownloadStatistics statistics) {
                synchronized (UriProxy.this) {
                    // Set under the proxy's lock so that lookup and sync see it; the caller's
                    // listener is then called outside the lock.
                    entry.mDone = true;
                }
                entry.mListener.onSuccess(request, statistics);
            }

            @Override
            public void onFailure(final DownloadRequest request, final Exception e, final DownloadStatistics statistics) {
                // The entry is removed before the listener hears of it, so a later load of the
                // same URI starts afresh.
                remove(entry);
                entry.mListener.onFailure(request, e, statistics);
            }

            @Override
            public void onCancel(final DownloadRequest request) {
                remove(entry);
                entry.mListener.onCancel(request);
            }

            @Override
            public void onDownloadProgress(final DownloadRequest request, final DownloadStatistics statistics, final long bytes) {
                entry.mListener.onDownloadProgress(request, statistics, bytes);
            }
        });
        // A load that hasn't finished within the default timeout is given up.
        schedule(() -> {
            synchronized (UriProxy.this) {
                // Cancels only an entry still registered and not done; a finished or already
                // dropped load is left alone.
                if (!entry.mDone && mEntries.containsValue(entry)) {
                    mDownloadService.cancel(entry.mRequest);
                }
            }
        }, mDefaultTimeoutNanos, true);
    }

    private synchronized void remove(final Entry entry) {
        // Removes by identity, since Entry doesn't override equals, so a newer entry later loaded
        // for the same URI stays.
        mEntries.values().remove(entry);
    }

    /** Without a scheduler a delayed load starts at once and no timeout is enforced. */
    private void schedule(final Runnable task, final long delayNanos, final boolean isTimeout) {
        // A timeout task is dropped when there is no scheduler, so such a load ends only through
        // the download service's callbacks or through cancel.
        if (mExecutorService instanceof ScheduledExecutorService) {
            ((ScheduledExecutorService) mExecutorService).schedule(task, delayNanos, TimeUnit.NANOSECONDS);
        } else if (!isTimeout) {
            mExecutorService.execute(task);
        }
    }
}
