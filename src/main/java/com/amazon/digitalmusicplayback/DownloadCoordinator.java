package com.amazon.digitalmusicplayback;

import java.util.ArrayList;

/**
 * The player's download queue and store. Results arrive on its DownloadCoordinatorListener.
 */
public abstract class DownloadCoordinator {
    public abstract ArrayList<StorageInitError> getInitErrors();

    public abstract void download(ArrayList<DownloadEntry> entries);

    public abstract void pauseDownloads(ArrayList<String> ids);

    public abstract void resumeDownload(String id);

    public abstract void cancelDownloads(ArrayList<String> ids);

    public abstract void removeDownload(String id, DownloadReason reason);

    public abstract void removeAllDownloads(ArrayList<String> directories);

    /** The downloaded file of the content, or null when it is not downloaded. */
    public abstract TrackQualityEntry isAvailableOffline(String id);

    public abstract boolean isOfflineDRMLicenseAvailable();

    public abstract void setDownloadOnWifiOnly(boolean downloadOnWifiOnly);

    public abstract void updateConfig(DownloadCoordinatorConfig config);
}
