package com.amazon.avod.download;

import com.amazon.avod.userdownload.internal.PlaybackDownloadJob;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;

/**
 * Makes the tasks that download or delete a queued job; absent when the job can't be worked on.
 */
public interface PlaybackQueueDownloadExecutorTaskFactory {
    @Nonnull
    Optional<PlaybackDownloadExecutorTask> newDownloadTaskForItem(@Nonnull PlaybackDownloadJob job,
                                                                  @Nonnull PlaybackDownloadListenerInternal listener);

    @Nonnull
    Optional<PlaybackDownloadExecutorTask> newDeleteTaskForItem(@Nonnull PlaybackDownloadJob job,
                                                                @Nonnull PlaybackDownloadListenerInternal listener);
}
