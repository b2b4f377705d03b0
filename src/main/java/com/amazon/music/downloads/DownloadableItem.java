package com.amazon.music.downloads;

/**
 * An item a {@link Downloader} downloads: what to download, and how far its request has got.
 */
public interface DownloadableItem {

    DownloadItemInfo getDownloadItemInfo();

    void setPaused(boolean isPaused);

    void setCanceled(boolean isCanceled);

    boolean isQueued();

    void setQueued(boolean isQueued);

    boolean isProcessing();

    void setProcessing(boolean isProcessing);
}
