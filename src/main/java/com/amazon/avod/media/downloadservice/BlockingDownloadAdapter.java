/*
 * Makes the callback-driven DownloadService blocking: download() starts the request with a
 * listener, parks the calling thread on a one-count latch until success, failure or cancel is
 * heard, then returns the statistics or throws what was recorded. Each call blocks only its own
 * caller.
 */
package com.amazon.avod.media.downloadservice;

import com.google.common.base.Preconditions;

import java.io.File;
import java.io.IOException;
import java.io.InterruptedIOException;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.atomic.AtomicReference;

import javax.annotation.Nonnull;

/**
 * Runs downloads of a {@link DownloadService} one at a time, waiting for each to end.
 */
public class BlockingDownloadAdapter {
    private final DownloadService mDownloadService;

    public BlockingDownloadAdapter(@Nonnull final DownloadService downloadService) {
        mDownloadService = Preconditions.checkNotNull(downloadService, "downloadService");
    }

    /**
     * Downloads {@code url} into {@code destination} and returns once it is there.
     *
     * @throws IOException if the download failed
     * @throws InterruptedIOException if it was cancelled, or the waiting thread interrupted (the
     *         download is then cancelled)
     */
    @Nonnull
    public DownloadStatistics download(@Nonnull final String url, @Nonnull final File destination,
                                       @Nonnull final PriorityTier priorityTier) throws IOException {
        final DownloadRequest request = new DownloadRequest(url, destination, priorityTier);
        // Counted down by whichever ending callback fires; progress callbacks leave it alone.
        final CountDownLatch done = new CountDownLatch(1);
        final AtomicReference<DownloadStatistics> statistics = new AtomicReference<>();
        // The listener runs on the service's thread; countDown happening before await returns
        // orders these writes before the reads below.
        final AtomicReference<Exception> failure = new AtomicReference<>();
        mDownloadService.download(request, new DownloadListener() {
            @Override
            public void onSuccess(final DownloadRequest request, final DownloadStatistics downloadStatistics) {
                statistics.set(downloadStatistics);
                done.countDown();
            }

            @Override
            public void onFailure(final DownloadRequest request, final Exception e, final DownloadStatistics downloadStatistics) {
                failure.set(e);
                done.countDown();
            }

            @Override
            public void onCancel(final DownloadRequest request) {
                // As an IOException subtype, a cancel passes the rethrow below unwrapped.
                failure.set(new InterruptedIOException("Download cancelled: " + request.getUrl()));
                done.countDown();
            }

            @Override
            public void onDownloadProgress(final DownloadRequest request, final DownloadStatistics downloadStatistics,
                                           final long bytesReceived) {
            }
        });
        try {
            done.await();
        } catch (final InterruptedException e) {
            // The same request instance is cancelled, which HttpDownloadService needs since it
            // keys downloads by request and DownloadRequest defines no equals; the interrupt flag
            // is restored so callers still see it.
            mDownloadService.cancel(request);
            Thread.currentThread().interrupt();
            throw new InterruptedIOException("Interrupted waiting for " + url);
        }
        final Exception e = failure.get();
        // IOExceptions, the cancel one included, are thrown as they are; anything else is wrapped,
        // so callers catch only IOException.
        if (e instanceof IOException) {
            throw (IOException) e;
        } else if (e != null) {
            throw new IOException(e);
        }
        return statistics.get();
    }
}
