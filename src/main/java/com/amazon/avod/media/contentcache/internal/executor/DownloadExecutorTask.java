/*
 * Defines the unit of work the executor runs. execute blocks until the fetch or delete ends and
 * returns a Result, while cancel can be called on the refreshing thread to end it early. Result is
 * an immutable carrier of the item's new state, content session, offline key, cached duration and
 * size in kilobytes, which DownloadExecutor passes field by field to DownloadQueue.updateItem.
 */
package com.amazon.avod.media.contentcache.internal.executor;

import com.amazon.avod.content.ContentSession;
import com.amazon.avod.download.Downloadable;
import com.amazon.avod.media.TimeSpan;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * One item's fetch, run by the download executor: blocks in {@link #execute()} until it ends.
 */
interface DownloadExecutorTask {
    @Nonnull
    Result execute();

    /**
     * Called by refreshCurrentTask on whichever thread refreshes, while execute is running on the
     * executor thread.
     */
    void cancel();

    /** How a task ended: the item's new state, with what was fetched. */
    class Result {
        private final Downloadable.DownloadableState mState;
        private final ContentSession mContentSession;
        private final Optional<String> mOfflineKeyId;
        private final TimeSpan mDurationCached;
        private final long mSizeInKiloBytes;

        Result(@Nonnull final Downloadable.DownloadableState state, @Nullable final ContentSession contentSession,
               @Nonnull final Optional<String> offlineKeyId, @Nullable final TimeSpan durationCached,
               final long sizeInKiloBytes) {
            mState = Preconditions.checkNotNull(state, "state");
            mContentSession = contentSession;
            // Only the state and the key are required; pass Optional.absent() when there is no
            // key, while the session and duration may be null and the size zero.
            mOfflineKeyId = Preconditions.checkNotNull(offlineKeyId, "offlineKeyId");
            mDurationCached = durationCached;
            mSizeInKiloBytes = sizeInKiloBytes;
        }

        /** @return this result under the given offline key id */
        @Nonnull
        Result updateOfflineKeyId(@Nonnull final Optional<String> offlineKeyId) {
            // Returns a copy and leaves this result unchanged, since every field is final.
            return new Result(mState, mContentSession, offlineKeyId, mDurationCached, mSizeInKiloBytes);
        }

        @Nonnull
        public Downloadable.DownloadableState getState() {
            return mState;
        }

        @Nullable
        public ContentSession getContentSession() {
            return mContentSession;
        }

        @Nonnull
        public Optional<String> getOfflineKeyId() {
            return mOfflineKeyId;
        }

        @Nullable
        public TimeSpan getDurationCached() {
            return mDurationCached;
        }

        public long getSizeInKiloBytes() {
            // Deletion and error results built by DownloadExecutor use 0.
            return mSizeInKiloBytes;
        }
    }
}
