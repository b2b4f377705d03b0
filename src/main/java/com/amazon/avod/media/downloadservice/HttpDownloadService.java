/*
 * Runs each request as an executor task: download() submits run() and stores its Future by
 * request, cancel() removes that Future and cancels it with interruption, and run() drops its own
 * entry when done. run() opens one connection, records header timing, streams the body into the
 * destination file with progress reports, and ends with onSuccess, onFailure or onCancel; the file
 * is deleted on the last two.
 */
package com.amazon.avod.media.downloadservice;

import com.amazon.avod.threading.ExecutorBuilder;
import com.google.common.base.Preconditions;
import com.google.common.io.ByteStreams;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import javax.annotation.Nonnull;

/**
 * Downloads each request over HTTP(S) on its own executor thread into the request's file (a
 * partly written file is deleted on failure or cancel).
 */
public class HttpDownloadService implements DownloadService {
    /**
     * 16 * 1024 = 16384 bytes per read at most; progress is reported once per read.
     */
    private static final int BUFFER_SIZE = 16 * 1024;

    private final ExecutorService mExecutor;
    private final Map<DownloadRequest, Future<?>> mDownloads = new ConcurrentHashMap<>();

    public HttpDownloadService() {
        this(ExecutorBuilder.newBuilderFor(HttpDownloadService.class).withFixedThreadPoolSize(2).build());
    }

    public HttpDownloadService(@Nonnull final ExecutorService executor) {
        mExecutor = Preconditions.checkNotNull(executor, "executor");
    }

    @Override
    public void download(@Nonnull final DownloadRequest request, @Nonnull final DownloadListener listener) {
        Preconditions.checkNotNull(request, "request");
        Preconditions.checkNotNull(listener, "listener");
        mDownloads.put(request, mExecutor.submit(() -> run(request, listener)));
    }

    @Override
    public void cancel(@Nonnull final DownloadRequest request) {
        final Future<?> download = mDownloads.remove(request);
        if (download != null) {
            // Passing true interrupts the thread running run(), which reports onCancel when it
            // sees the flag.
            download.cancel(true);
        }
    }

    private void run(@Nonnull final DownloadRequest request, @Nonnull final DownloadListener listener) {
        final DownloadStatistics.DownloadStatisticsBuilder statistics = new DownloadStatistics.DownloadStatisticsBuilder();
        final long start = System.nanoTime();
        final File destination = request.getDestination();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(request.getUrl()).openConnection();
            final int status = connection.getResponseCode();
            final Map<String, List<String>> headers = new HashMap<>();
            for (final Map.Entry<String, List<String>> header : connection.getHeaderFields().entrySet()) {
                // The status line comes under a null key.
                if (header.getKey() != null) {
                    headers.put(header.getKey(), header.getValue());
                }
            }
            statistics.onHeadersReceived(System.nanoTime() - start, headers, request.getUrl());
            // Integer division keeps the hundreds digit: 200 or 206 give 2 and pass; 304 gives 3
            // and 404 gives 4, failing before any body is read.
            if (status / 100 != 2) {
                throw new IOException("HTTP " + status + " for " + request.getUrl());
            }
            final byte[] buffer = new byte[BUFFER_SIZE];
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(destination)) {
                long received = 0;
                int read;
                while ((read = in.read(buffer)) != -1) {
                    // The flag set by cancel(true) is checked after each read; throwing here
                    // closes both streams before the catch deletes the file.
                    if (Thread.currentThread().isInterrupted()) {
                        throw new InterruptedException();
                    }
                    out.write(buffer, 0, read);
                    received += read;
                    statistics.onBytesProcessed(read);
                    // Each call gets a fresh snapshot and the running total, e.g. 16384 then 32768
                    // after two full reads.
                    listener.onDownloadProgress(request, statistics.build(), received);
                }
            }
            // Measured from the start of run(), so it includes the time to headers; one close per
            // run keeps the count at 1.
            statistics.onConnectionClosed(System.nanoTime() - start);
            listener.onSuccess(request, statistics.build());
        } catch (final InterruptedException e) {
            destination.delete();
            listener.onCancel(request);
        } catch (final IOException | RuntimeException e) {
            destination.delete();
            // An I/O call may fail because cancel interrupted the thread; the still-set flag sends
            // that to onCancel rather than onFailure.
            if (Thread.currentThread().isInterrupted()) {
                listener.onCancel(request);
            } else {
                statistics.onConnectionClosed(System.nanoTime() - start);
                listener.onFailure(request, e, statistics.build());
            }
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
            // Done on every outcome, so a later cancel of this request finds no entry and does
            // nothing.
            mDownloads.remove(request);
        }
    }
}
