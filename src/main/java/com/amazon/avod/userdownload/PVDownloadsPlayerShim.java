/*
 * One process-wide holder lets the download side plug its manager into the player at any time,
 * while the player keeps a single proxy that forwards to whichever manager is registered. With
 * none registered, lookups give absent and the other calls do nothing; passing null to
 * setPlayerDownloadManager returns to that state.
 */
package com.amazon.avod.userdownload;

import com.amazon.avod.media.framework.error.LicenseQueryException;
import com.amazon.avod.media.playback.VideoSpecification;
import com.amazon.avod.userdownload.reporting.LicenseOperationCause;
import com.google.common.base.Optional;

import java.util.Map;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

/**
 * Where the player finds the user download manager. The download side registers its manager with
 * {@link #setPlayerDownloadManager}; until it does, the proxy knows of no download.
 */
public final class PVDownloadsPlayerShim {
    private static final PVDownloadsPlayerShim INSTANCE = new PVDownloadsPlayerShim();

    /**
     * Volatile, so a manager set on one thread is seen by proxy calls on other threads.
     */
    private volatile PVDownloadManagerPlayerShim mDownloadManager;
    /**
     * A fixed object, so callers can keep it before any manager is registered and still reach
     * managers registered later.
     */
    private final PVDownloadManagerPlayerShim mProxy = new PVDownloadManagerPlayerShim() {
        @Nonnull
        @Override
        public Optional<PVDownloadPlayerShim> getOfflineDownloadIfPresent(@Nonnull final VideoSpecification videoSpecification,
                                                                          @Nonnull final Map<String, String> sessionContext) {
            // The field is read once into a local, so the null check and the call use the same
            // manager even if it is swapped or cleared in between.
            final PVDownloadManagerPlayerShim manager = mDownloadManager;
            return manager == null ? Optional.<PVDownloadPlayerShim>absent()
                    : manager.getOfflineDownloadIfPresent(videoSpecification, sessionContext);
        }

        @Nonnull
        @Override
        public Optional<PVDownloadPlayerShim> getOfflineDownloadIfPresent(@Nonnull final String titleId,
                                                                          @Nullable final Map<String, String> sessionContext) {
            final PVDownloadManagerPlayerShim manager = mDownloadManager;
            return manager == null ? Optional.<PVDownloadPlayerShim>absent()
                    : manager.getOfflineDownloadIfPresent(titleId, sessionContext);
        }

        @Override
        public void consumeRightIfNeeded(@Nonnull final PVDownloadPlayerShim download) {
            // With no manager, no right is consumed and the call returns quietly.
            final PVDownloadManagerPlayerShim manager = mDownloadManager;
            if (manager != null) {
                manager.consumeRightIfNeeded(download);
            }
        }

        @Override
        public void onPlaybackLicenseError(@Nonnull final PVDownloadPlayerShim download,
                                           @Nonnull final LicenseQueryException exception,
                                           @Nonnull final LicenseOperationCause cause) {
            final PVDownloadManagerPlayerShim manager = mDownloadManager;
            if (manager != null) {
                manager.onPlaybackLicenseError(download, exception, cause);
            }
        }
    };

    private PVDownloadsPlayerShim() {
    }

    @Nonnull
    public static PVDownloadsPlayerShim getInstance() {
        return INSTANCE;
    }

    /**
     * @return a manager that passes every call on to the registered download manager
     */
    @Nonnull
    public PVDownloadManagerPlayerShim getPlayerDownloadManagerProxy() {
        return mProxy;
    }

    /**
     * Replaces any earlier manager; proxy calls already running finish with the manager they read.
     */
    public void setPlayerDownloadManager(@Nullable final PVDownloadManagerPlayerShim downloadManager) {
        mDownloadManager = downloadManager;
    }
}
