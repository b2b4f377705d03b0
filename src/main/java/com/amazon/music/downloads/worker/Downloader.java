/*
 * Accepts download items by id, runs each as a DownloadRunnable on a fixed-size thread pool, and
 * lets callers pause, resume and cancel them by id. mDownloadMap holds the active items; the
 * internal listener removes an id on cancel, error or completion, so the same id can be added
 * again later, and forwards every event to EventThread for delivery to registered listeners. The
 * public add, cancel, pause and resume methods are synchronized on the Downloader, while workers
 * reach the map only through the internal listener.
 */
package com.amazon.music.downloads.worker;

import java.io.File;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Downloader {
    public static final String TAG = "Downloader";
    Logger LOG = LoggerFactory.getLogger(TAG);
    /**
     * A synchronized map because workers remove entries through the internal listener without
     * holding the Downloader lock.
     */
    private final Map<String, DownloadableItem> mDownloadMap = Collections.synchronizedMap(new HashMap<String, DownloadableItem>());
    private final ThreadPoolExecutor mThreadPoolExecutor;
    private final EventThread mEventThread = new EventThread();
    /**
     * Passed to every runnable; it updates the map before handing the event to the event thread.
     */
    private final DownloadEventListener mInternalListener = new DownloadEventListener() {

        @Override
        public void onAdded(String id) {
            mEventThread.onAdded(id);
        }

        @Override
        public void onProgress(String id, long bytesDownloaded, long fileSizeInBytes) {
            mEventThread.onProgress(id, bytesDownloaded, fileSizeInBytes);
        }

        @Override
        public void onPaused(String id) {
            mEventThread.onPaused(id);
        }

        @Override
        public void onCanceled(String id) {
            mDownloadMap.remove(id);
            mEventThread.onCanceled(id);
        }

        @Override
        public void onResumed(String id) {
            mEventThread.onResumed(id);
        }

        @Override
        public void onError(String id, ErrorReason error) {
            mDownloadMap.remove(id);
            mEventThread.onError(id, error);
        }

        @Override
        public void onError(String id, ErrorReason reason, int errorCode) {
            mDownloadMap.remove(id);
            // The status code is dropped here, so registered listeners receive the two-argument
            // onError.
            mEventThread.onError(id, reason);
        }

        @Override
        public void onDownloaded(String id) {
            mDownloadMap.remove(id);
            mEventThread.onDownloaded(id);
        }
    };
    private final Configuration mConfiguration;

    public Downloader(Configuration configuration) {
        mConfiguration = configuration;

        //Initialize thread pool
        int corePoolSize = mConfiguration.getParallelDownloadsCount();
        // Core and maximum sizes are equal, so the pool is fixed; with the unbounded queue, extra
        // downloads wait there until a thread frees up.
        if (corePoolSize < 1) {
            throw new IllegalArgumentException("Parallel download count should be at least 1");
        }
        int maximumPoolSize = corePoolSize;
        long keepAlive = 60;
        TimeUnit timeUnit = TimeUnit.SECONDS;
        LinkedBlockingQueue<Runnable> workQueue = new LinkedBlockingQueue<>();
        mThreadPoolExecutor = new ThreadPoolExecutor(corePoolSize, maximumPoolSize, keepAlive, timeUnit, workQueue);
    }

    /**
     * Adds a downloadable item to the queue if it isn't already there.
     */
    synchronized public void add(String id, DownloadableItem input) {
        // Null ids or items and ids already in the map are ignored without an event.
        if (id != null && input != null && !mDownloadMap.containsKey(id)) {
            mDownloadMap.put(id, input);
            addToQueue(id, input);
            mInternalListener.onAdded(id);
        }
    }

    /**
     * Cancel the download request
     */
    synchronized public void cancel(String id) {
        // Removed immediately so a later add with the same id is accepted; the second removal in
        // onCanceled finds nothing.
        DownloadableItem downloadable = mDownloadMap.remove(id);
        if (downloadable == null) {
            return;
        }

        //If the downloadable item is paused, delete the file
        if (downloadable.isPaused()) {
            File pauseFile = new File(downloadable.getDestinationURI());
            if (pauseFile.exists() && !pauseFile.delete()) {
                LOG.info("Unable to delete paused file");
            }
        }

        // A running worker sees this between reads, stops and deletes its part file; a runnable
        // still in the queue sees it in run and exits.
        downloadable.setIsCanceled(true);
        mInternalListener.onCanceled(id);
    }

    /**
     * Pause the download request if it is currently downloading
     */
    synchronized public void pause(String id) {
        DownloadableItem downloadable = mDownloadMap.get(id);
        if (downloadable == null) {
            return;
        }
        // Only sets the flag; the worker stops after its current read, keeps the part file and
        // sends no event of its own.
        downloadable.setIsPaused(true);
        mInternalListener.onPaused(id);
    }

    /**
     * Resume the download request if it is paused
     */
    synchronized public void resume(String id) {
        DownloadableItem downloadable = mDownloadMap.get(id);
        if (downloadable == null || !downloadable.isPaused()) {
            return;
        }

        downloadable.setIsPaused(false);

        //If the download was never added to the queue or had been stopped due to bad network, re-add to the download queue
        if (!downloadable.isQueued() && !downloadable.isProcessing()) {
            addToQueue(id, downloadable);
        }

        mInternalListener.onResumed(id);
    }

    /**
     * Register a download event listener
     */
    public void registerDownloadEventListener(DownloadEventListener listener) {
        mEventThread.registerDownloadEventListener(listener);
    }

    /**
     * Unregister a download event listener
     */
    public void unregisterDownloadEventListener(DownloadEventListener listener) {
        mEventThread.unregisterDownloadEventListener(listener);
    }

    /**
     * Builds a runnable for the download and hands it to the thread pool
     */
    private void addToQueue(String id, DownloadableItem input) {
        //Build the runnable
        DownloadRunnable downloadRunnable = new DownloadRunnable(mConfiguration, id, input, mInternalListener);
        // Set before execute so the flag is already true when a pool thread starts the runnable
        // and clears it.
        input.setIsQueued(true);
        try {
            mThreadPoolExecutor.execute(downloadRunnable);
        } catch (RejectedExecutionException rejectedException) {
            LOG.error("Unable to add download request with id {}", id);
        }
    }
}
