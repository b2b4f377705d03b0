package com.amazon.avod.media.downloadservice;

import javax.annotation.Nonnull;

/**
 * Downloads files in the background and tells a listener how each download went.
 */
public interface DownloadService {
    void download(@Nonnull DownloadRequest request, @Nonnull DownloadListener listener);

    /**
     * Stops the request if it hasn't finished; its listener is told onCancel.
     */
    void cancel(@Nonnull DownloadRequest request);
}
