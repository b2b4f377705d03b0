package com.amazon.music.downloads.worker;

/**
 * Why a download of the {@link Downloader} failed.
 */
public enum ErrorReason {
    NO_ERROR,
    UNKNOWN,
    BAD_URL,
    NETWORK,
    SERVER_ERROR,
    CONTENT_NOT_FOUND,
    CANNOT_WRITE_TO_DISK,
    DISK_OUT_OF_SPACE
}
