package com.amazon.avod.userdownload.internal;

import com.amazon.avod.userdownload.UserDownloadState;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;
import com.google.common.collect.ImmutableSet;

import java.util.LinkedHashMap;
import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.concurrent.GuardedBy;

/**
 * The user's downloads and deletions in the order they were queued, one job per title.
 */
public class PlaybackDownloadQueueManager {
    private static final ImmutableSet<UserDownloadState> DOWNLOAD_STATES =
            ImmutableSet.of(UserDownloadState.QUEUED, UserDownloadState.WAITING, UserDownloadState.DOWNLOADING);
    private static final ImmutableSet<UserDownloadState> DELETION_STATES =
            ImmutableSet.of(UserDownloadState.DELETE_REQUESTED, UserDownloadState.DELETING);

    @GuardedBy("this")
    private final Map<String, PlaybackDownloadJob> mJobs = new LinkedHashMap<>();

    /**
     * Queues the job, or updates the state of the title's queued job in place.
     */
    public synchronized void update(@Nonnull final PlaybackDownloadJob job) {
        Preconditions.checkNotNull(job, "job");
        mJobs.put(job.getAsin(), job);
    }

    public synchronized void remove(@Nonnull final String asin) {
        mJobs.remove(asin);
    }

    /**
     * @return the first queued job that still has to be downloaded
     */
    @Nonnull
    public synchronized Optional<PlaybackDownloadJob> getNextDownload() {
        return getFirstIn(DOWNLOAD_STATES);
    }

    /**
     * @return the first queued job whose files are to be deleted
     */
    @Nonnull
    public synchronized Optional<PlaybackDownloadJob> getNextDeletion() {
        return getFirstIn(DELETION_STATES);
    }

    @GuardedBy("this")
    private Optional<PlaybackDownloadJob> getFirstIn(@Nonnull final ImmutableSet<UserDownloadState> states) {
        for (final PlaybackDownloadJob job : mJobs.values()) {
            if (states.contains(job.getState())) {
                return Optional.of(job);
            }
        }
        return Optional.absent();
    }
}
