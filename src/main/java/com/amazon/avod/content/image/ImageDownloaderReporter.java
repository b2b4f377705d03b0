package com.amazon.avod.content.image;

import javax.annotation.Nonnull;

/**
 * Told what an image downloader does, for reports.
 */
public interface ImageDownloaderReporter {
    void reportQualitySelected(int thumbnailWidthInPixels, @Nonnull ImageDownloadStrategy strategy);

    /** @param downloadLoops the attributes of the loops started, ";"-separated */
    void reportStarted(@Nonnull String downloadLoops);

    void reportImageDownloaded(long chunkStartNanos, long sizeInBytes);

    /** The last backward loop has fetched all the content behind the playhead. */
    void reportCompleted(long elapsedMillis);

    void reportError(@Nonnull String message);
}
