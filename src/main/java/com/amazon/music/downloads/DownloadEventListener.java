package com.amazon.music.downloads;

/**
 * Told of the events of the downloads a downloader runs, each by its request id.
 */
public interface DownloadEventListener {
    void onAdded(String id);

    /**
     * @param percent how much of the download is done, from 0 to 100
     */
    void onProgress(String id, float percent);

    void onPaused(String id);

    void onCanceled(String id);

    void onResumed(String id);

    void onError(String id, ErrorReason reason);

    /**
     * @param fileName the path of the downloaded file
     */
    void onDownloaded(String id, String fileName);
}
