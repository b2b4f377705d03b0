package com.amazon.music.downloads;

/**
 * State of a download item or group. Stored in the download database by name.
 */
public enum DownloadState {
    /** Not known yet, e.g. before the item or group is loaded. */
    UNKNOWN,
    /** Waiting to be downloaded. */
    QUEUED,
    /** Being downloaded. */
    DOWNLOADING,
    /** A pause was requested and the download is stopping. */
    PAUSING,
    /** Paused by the user. */
    PAUSED_USER,
    /** Paused by a policy, such as no allowed network or no storage. */
    PAUSED_POLICY,
    /** Paused so that downloads of a higher priority can run. */
    PAUSED_PRIORITY,
    /** A cancel was requested and the download is stopping. */
    CANCELING,
    /** Cancelled; the item is no longer downloaded. */
    CANCELED,
    /** Downloaded completely. */
    DOWNLOADED,
    /** Failed; the error reason says why. */
    ERROR;

    /**
     * Returns whether the download has ended and will not change state by itself.
     */
    public boolean isTerminal() {
        return this == DOWNLOADED || this == CANCELED || this == ERROR;
    }
}
