/*
 * A process-wide access point that creates one download manager and one location config when the
 * class loads. It hands out those same instances on every call, so all callers share one download
 * list and one set of listeners.
 */
package com.amazon.avod.userdownload;

import com.amazon.avod.userdownload.internal.PlaybackDownloadManager;

import javax.annotation.Nonnull;

/**
 * Entry point to the user's downloads: the download manager and where downloads are stored.
 */
public final class PlaybackDownloads {
    private static final PlaybackDownloads INSTANCE = new PlaybackDownloads();

    private final PlaybackDownloadManager mDownloadManager = new PlaybackDownloadManager();
    private final PlaybackDownloadLocationConfig mLocationConfig = new PlaybackDownloadLocationConfig();

    private PlaybackDownloads() {
    }

    @Nonnull
    public static PlaybackDownloads getInstance() {
        return INSTANCE;
    }

    @Nonnull
    public PlaybackDownloadManager getDownloadManager() {
        return mDownloadManager;
    }

    @Nonnull
    public PlaybackDownloadLocationConfig getLocationConfig() {
        return mLocationConfig;
    }
}
