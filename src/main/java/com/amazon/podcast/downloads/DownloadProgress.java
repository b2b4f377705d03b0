package com.amazon.podcast.downloads;

/**
 * Download's progress information
 */
public final class DownloadProgress {
    /**
     * Progress counted toward maxProgress. Neither value is checked, so progress may exceed the
     * maximum, or the maximum may be zero.
     */
    private final long progress;
    private final long maxProgress;

    public DownloadProgress(final long progress, final long maxProgress) {
        this.progress = progress;
        this.maxProgress = maxProgress;
    }

    /**
     * Get the download's progress
     */
    public long getProgress() {
        return this.progress;
    }

    /**
     * Get the download's maximum progress
     */
    public long getMaxProgress() {
        return this.maxProgress;
    }
}
