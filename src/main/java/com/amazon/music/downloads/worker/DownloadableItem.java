/*
 * Holds one download's source URL, destination path and the mutable state shared between
 * Downloader's caller threads and the worker thread running it. The pause, cancel, queued,
 * processing and ETag accessors are synchronized, so flag changes made by Downloader are seen by
 * the worker between reads; the size and progress counters are unsynchronized and are written by
 * DownloadRunnable.
 */
package com.amazon.music.downloads.worker;

public class DownloadableItem {
    private final String mDownloadURL;
    private final String mDestinationURI;
    /**
     * ETag of the last response that delivered data; a later 206 response must match it before
     * bytes are appended.
     */
    private String mEtag;
    private boolean mIsPaused = false;
    private boolean mIsCanceled = false;
    private boolean mIsQueued = false;
    /**
     * True while a worker runs the item; together with the queued flag it tells resume whether a
     * new runnable is needed.
     */
    private boolean mIsProcessing = false;
    private long mFileSizeInBytes;
    private long mBytesDownloaded;

    public DownloadableItem(String downloadURL, String destinationURI) {
        mDownloadURL = downloadURL;
        mDestinationURI = destinationURI;
    }

    public String getDownloadURL() {
        return mDownloadURL;
    }

    public String getDestinationURI() {
        return mDestinationURI;
    }

    synchronized String getEtag() {
        return mEtag;
    }

    synchronized void setEtag(String etag) {
        mEtag = etag;
    }

    synchronized boolean isPaused() {
        return mIsPaused;
    }

    synchronized void setIsPaused(boolean isPaused) {
        mIsPaused = isPaused;
    }

    synchronized boolean isCanceled() {
        return mIsCanceled;
    }

    synchronized void setIsCanceled(boolean isCanceled) {
        mIsCanceled = isCanceled;
    }

    synchronized boolean isQueued() {
        return mIsQueued;
    }

    synchronized void setIsQueued(boolean isQueued) {
        mIsQueued = isQueued;
    }

    synchronized boolean isProcessing() {
        return mIsProcessing;
    }

    synchronized void setIsProcessing(boolean isProcessing) {
        mIsProcessing = isProcessing;
    }

    long getFileSizeInBytes() {
        return mFileSizeInBytes;
    }

    void setFileSizeInBytes(long fileSizeInBytes) {
        mFileSizeInBytes = fileSizeInBytes;
    }

    long getBytesDownloaded() {
        return mBytesDownloaded;
    }

    void setBytesDownloaded(long bytesDownloaded) {
        mBytesDownloaded = bytesDownloaded;
    }
}
