package com.amazon.music.downloads;

/**
 * A download request (item or group) whose state the download machinery updates as it runs.
 */
public interface Modifiable {

    void setDownloadState(DownloadState state);

    void setErrorReason(ErrorReason reason);

    /**
     * @param pct how much is downloaded, from 0 to 100
     */
    void setPercentageDownloaded(float pct);
}
