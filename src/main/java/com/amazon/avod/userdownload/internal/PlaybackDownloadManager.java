/*
 * Keeps one download per asin in insertion order, changes it through the copy methods of
 * PlaybackDownload, then passes the new value to every registered listener. The map is guarded by
 * the manager's monitor, while listeners and waiting causes sit in copy-on-write sets that need no
 * lock. Listeners are called after the lock is released, on the thread that made the change.
 */
package com.amazon.avod.userdownload.internal;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.userdownload.PlaybackDownload;
import com.amazon.avod.userdownload.PlaybackDownloadChangeListener;
import com.amazon.avod.userdownload.UserDownloadState;
import com.amazon.avod.userdownload.filter.PlaybackDownloadFilter;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;
import com.google.common.collect.Iterables;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Keeps the user's downloads, one per asin, and tells its listeners of every change.
 */
public class PlaybackDownloadManager {
    /** Why waiting downloads don't run. */
    public enum WaitingCause {
        NO_NETWORK,
        NO_STORAGE,
        OTHER_DOWNLOAD_ACTIVE
    }

    /**
     * A LinkedHashMap keeps first-insertion order, and replacing an asin's entry keeps its place,
     * so getDownloads lists titles in the order they were first added.
     */
    private final Map<String, PlaybackDownload> mDownloads = new LinkedHashMap<>();
    /**
     * Copy-on-write: adding a listener twice keeps one copy, and a listener may add or remove
     * listeners inside a callback, since each loop walks a snapshot.
     */
    private final Set<PlaybackDownloadChangeListener> mListeners = new CopyOnWriteArraySet<>();
    private final Set<WaitingCause> mWaitingCauses = new CopyOnWriteArraySet<>();

    public void addDownloadChangeListener(@Nonnull final PlaybackDownloadChangeListener listener) {
        mListeners.add(Preconditions.checkNotNull(listener, "listener"));
    }

    public void removeDownloadChangeListener(@Nonnull final PlaybackDownloadChangeListener listener) {
        mListeners.remove(Preconditions.checkNotNull(listener, "listener"));
    }

    @Nonnull
    public synchronized ImmutableSet<PlaybackDownload> getDownloads(@Nonnull final PlaybackDownloadFilter filter) {
        return ImmutableSet.copyOf(Iterables.filter(mDownloads.values(), Preconditions.checkNotNull(filter, "filter")));
    }

    @Nonnull
    public ImmutableSet<WaitingCause> getDownloadWaitingCauses() {
        return ImmutableSet.copyOf(mWaitingCauses);
    }

    /**
     * Causes are only recorded for getDownloadWaitingCauses; no listener is told when they change.
     */
    public void setDownloadWaitingCause(@Nonnull final WaitingCause cause, final boolean applies) {
        if (applies) {
            mWaitingCauses.add(Preconditions.checkNotNull(cause, "cause"));
        } else {
            mWaitingCauses.remove(cause);
        }
    }

    /** Adds a download (or replaces the one of its asin) and tells the listeners. */
    public void addDownload(@Nonnull final PlaybackDownload download) {
        synchronized (this) {
            mDownloads.put(download.getAsin(), download);
        }
        // Notifying outside the lock lets a listener call back into this manager without holding
        // its monitor.
        for (final PlaybackDownloadChangeListener listener : mListeners) {
            listener.onDownloadAvailabilityChanged(download);
        }
    }

    /** Moves the asin's download to a new state; an unknown asin is ignored. */
    public void updateDownloadState(@Nonnull final String asin, @Nonnull final UserDownloadState state,
                                    @Nullable final MediaErrorCode errorCode) {
        final PlaybackDownload updated;
        synchronized (this) {
            final PlaybackDownload current = mDownloads.get(asin);
            if (current == null) {
                return;
            }
            updated = current.withState(state, errorCode);
            // A DELETED download leaves the map, yet listeners still receive it with state
            // DELETED; any other state replaces the entry, and its error code is kept only for
            // ERROR.
            if (state == UserDownloadState.DELETED) {
                mDownloads.remove(asin);
            } else {
                mDownloads.put(asin, updated);
            }
        }
        for (final PlaybackDownloadChangeListener listener : mListeners) {
            listener.onDownloadStateChanged(updated);
        }
    }

    /** Records the asin's download progress; an unknown asin is ignored. */
    public void updateDownloadProgress(@Nonnull final String asin, final long downloadedBytes, final long totalBytes) {
        final PlaybackDownload updated;
        synchronized (this) {
            final PlaybackDownload current = mDownloads.get(asin);
            if (current == null) {
                return;
            }
            updated = current.withProgress(downloadedBytes, totalBytes);
            // Progress doesn't change the state, so reaching 1000/1000 leaves DOWNLOADING in place
            // until updateDownloadState is called.
            mDownloads.put(asin, updated);
        }
        for (final PlaybackDownloadChangeListener listener : mListeners) {
            listener.onDownloadProgressChanged(updated);
        }
    }
}
