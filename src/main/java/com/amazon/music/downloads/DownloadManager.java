package com.amazon.music.downloads;

import com.amazon.music.downloads.notification.DownloadListener;

/**
 * Controls submitted download requests by their request id and tells listeners of their progress.
 */
public interface DownloadManager {

    void pause(String requestId);

    void resume(String requestId);

    void cancel(String requestId);

    RequestProvider getRequestProvider();

    void registerDownloadListener(DownloadListener downloadListener);

    void unregisterDownloadListener(DownloadListener downloadListener);
}
