package com.amazon.mp3.library.service.sync;

/**
 * Result codes of a sync operation (see {@link SyncOperation#sync()}); any other value is an error.
 */
public final class SyncErrorCodes {

    /** The operation finished without error. */
    public static final int OK = 0;

    private SyncErrorCodes() {
    }
}
