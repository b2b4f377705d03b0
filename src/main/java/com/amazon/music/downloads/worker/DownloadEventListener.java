package com.amazon.music.downloads.worker;

/**
 * Told of the events of the downloads the {@link Downloader} runs, each by its id.
 */
public interface DownloadEventListener {
    void onAdded(String id);

    void onProgress(String id, long bytesDownloaded, long fileSizeInBytes);

    void onPaused(String id);

    void onCanceled(String id);

    void onResumed(String id);

    void onError(String id, ErrorReason error);

    /**
     * @param errorCode the HTTP status the server answered with
     */
    void onError(String id, ErrorReason reason, int errorCode);

    void onDownloaded(String id);
}
