package com.amazon.avod.userdownload;

import com.amazon.avod.media.framework.error.LicenseQueryException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.userdownload.reporting.LicenseOperationCause;
import com.google.common.base.Optional;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * The user download manager as the player sees it.
 */
public interface PVDownloadManagerPlayerShim {
    /**
     * @return the completed download of the title of {@code videoSpecification} for the user of
     *         {@code sessionContext}, if there is one
     */
    @Nonnull
    Optional<PVDownloadPlayerShim> getOfflineDownloadIfPresent(@Nonnull VideoSpecification videoSpecification,
                                                               @Nonnull Map<String, String> sessionContext);

    /**
     * @return the completed download of the title {@code titleId} for the user of
     *         {@code sessionContext}, if there is one
     */
    @Nonnull
    Optional<PVDownloadPlayerShim> getOfflineDownloadIfPresent(@Nonnull String titleId,
                                                               @Nullable Map<String, String> sessionContext);

    /**
     * Uses up one of the download's playback rights, if its licence counts them.
     */
    void consumeRightIfNeeded(@Nonnull PVDownloadPlayerShim download);

    /**
     * Told when playing the download failed for want of a licence.
     */
    void onPlaybackLicenseError(@Nonnull PVDownloadPlayerShim download, @Nonnull LicenseQueryException exception,
                                @Nonnull LicenseOperationCause cause);
}
