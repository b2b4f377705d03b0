package com.amazon.avod.download;

import com.amazon.avod.media.error.MediaErrorCode;
import com.amazon.avod.userdownload.UserDownloadState;
import com.amazon.avod.userdownload.internal.PlaybackDownloadJob;
import com.google.common.base.Optional;

import javax.annotation.Nonnull;

/**
 * Told the state a download or deletion task left its job in.
 */
public interface PlaybackDownloadListenerInternal {
    void updateState(@Nonnull PlaybackDownloadJob job, @Nonnull UserDownloadState newState,
                     @Nonnull Optional<MediaErrorCode> errorCode);
}
