package com.amazon.avod.media.downloadservice;

/**
 * Told how a download goes; exactly one of onSuccess, onFailure and onCancel ends it.
 */
public interface DownloadListener {
    void onSuccess(DownloadRequest request, DownloadStatistics statistics);

    void onFailure(DownloadRequest request, Exception e, DownloadStatistics statistics);

    void onCancel(DownloadRequest request);

    void onDownloadProgress(DownloadRequest request, DownloadStatistics statistics, long bytesReceived);
}
