package com.amazon.avod.userdownload;

import com.google.common.collect.ImmutableSet;

import javax.annotation.Nonnull;

/**
 * Told when downloads appear or go away, change state or make progress.
 */
public interface PlaybackDownloadChangeListener {
    void onDownloadsAvailabilityChanged(@Nonnull ImmutableSet<PlaybackDownload> downloads);

    void onDownloadAvailabilityChanged(@Nonnull PlaybackDownload download);

    void onDownloadStateChanged(@Nonnull PlaybackDownload download);

    void onDownloadProgressChanged(@Nonnull PlaybackDownload download);
}
