package com.amazon.music.downloads;

/**
 * Why a download failed, paused or resumed. Stored in the download database by name.
 */
public enum ErrorReason {
    /** No error; a completed download carries this reason. */
    NO_ERROR,
    UNKNOWN,
    NETWORK,
    DISK_OUT_OF_SPACE,
    NO_DISK_ACCESS_PERMISSION,
    DEVICE_NOT_AUTHORIZED,
    DEVICE_NOT_ELIGIBLE,
    CONTENT_NOT_ELIGIBLE,
    USER_NOT_AUTHENTICATED,
    INVALID_DIRECTORY_OR_DB,
    FILE_WRITE_FAILED,
    FILE_OPEN_FAILED,
    CONTENT_NOT_AVAILABLE,
    CONTENT_NOT_FOUND,
    CONTENT_NOT_VALID,
    FILE_EXCEPTION,
    ENGINE_NOT_INITIALIZED,
    BAD_REQUEST
}
