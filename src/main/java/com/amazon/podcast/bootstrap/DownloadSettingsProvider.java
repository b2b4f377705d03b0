package com.amazon.podcast.bootstrap;

import androidx.annotation.NonNull;

import com.amazon.podcast.downloads.PodcastDownloader;

/**
 * An entity to customize user message for download settings.
 */
public abstract class DownloadSettingsProvider {

    /**
     * Returns whether to display the download settings.
     *
     * @return true if the download settings should be displayed, otherwise false
     */
    public boolean shouldShowDownloadSettings() {
        // Throws unless the host overrides it, as do all methods here. A subclass must override
        // each one the podcast code may call.
        throw new UnsupportedOperationException();
    }

    /**
     * Shows the download settings.
     *
     * @param podcastDownloader the downloader the settings apply to
     */
    public void showDownloadSettings(@NonNull final PodcastDownloader podcastDownloader) {
        throw new UnsupportedOperationException();
    }

    /**
     * Returns whether to ask for the storage permission
     *
     * @return true if the storage right is not granted
     */
    public boolean shouldRequestStoragePermission() {
        // True means permission is still missing and requestStoragePermission should be called.
        throw new UnsupportedOperationException();
    }

    /**
     * Requests the storage permission from user
     *
     * @param podcastDownloader the downloader requiring the permission
     */
    public void requestStoragePermission(@NonNull final PodcastDownloader podcastDownloader) {
        // The downloader is passed along so the host can act on it once the user has answered.
        throw new UnsupportedOperationException();
    }

}
