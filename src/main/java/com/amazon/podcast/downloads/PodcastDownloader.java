package com.amazon.podcast.downloads;

/**
 * Starts a download once the download settings and the storage permission allow it. The
 * settings dialog and the permission request call it when the user has answered.
 */
public interface PodcastDownloader {
    void startDownload();
}
