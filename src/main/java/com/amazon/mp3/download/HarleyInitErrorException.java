package com.amazon.mp3.download;

import com.amazon.digitalmusicplayback.StorageInitError;

/**
 * The download coordinator came up with a storage initialization error; the error is carried so
 * the failure handler can report where and why storage failed.
 */
public class HarleyInitErrorException extends Exception {
    private final StorageInitError mStorageInitError;

    public HarleyInitErrorException(final String message, final StorageInitError storageInitError) {
        super(message);
        mStorageInitError = storageInitError;
    }

    public StorageInitError getStorageInitError() {
        return mStorageInitError;
    }
}
