package com.amazon.avod.download;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.userdownload.UserDownloadState;
import com.amazon.avod.userdownload.internal.PlaybackDownloadJob;
import com.google.common.base.Optional;
import com.google.common.base.Preconditions;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * A download or deletion of one queued job, run by the {@link PlaybackQueueDownloadExecutor}.
 */
public interface PlaybackDownloadExecutorTask {
    /**
     * @return the job this task works on
     */
    @Nonnull
    PlaybackDownloadJob getItem();

    /**
     * Does the work, returning once it is done, failed or cancelled.
     */
    @Nonnull
    Result execute();

    /**
     * Asks a running {@link #execute()} to stop soon.
     */
    void cancel();

    /**
     * The state a task leaves its job in, and the error it failed with.
     */
    final class Result {
        private final UserDownloadState mNewState;
        private final MediaErrorCode mErrorCode;

        public Result(@Nonnull final UserDownloadState newState, @Nullable final MediaErrorCode errorCode) {
            mNewState = Preconditions.checkNotNull(newState, "newState");
            mErrorCode = errorCode;
        }

        @Nonnull
        public UserDownloadState getNewState() {
            return mNewState;
        }

        @Nonnull
        public Optional<MediaErrorCode> getErrorCode() {
            return Optional.fromNullable(mErrorCode);
        }
    }
}
