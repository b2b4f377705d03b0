package com.amazon.avod.download;

import javax.annotation.Nullable;

/**
 * A title stored on the device (a cache record or a download).
 */
public interface Downloadable {
    /**
     * Where a stored title stands.
     */
    enum DownloadableState {
        QUEUED,
        COMPLETED,
        ERRORED,
        NOT_DOWNLOADABLE,
        DELETE_IMMEDIATELY,
        DELETED,
        TOMBSTONED
    }

    /** @return the key id its licence is stored under, if it has one */
    @Nullable
    String getOfflineKeyId();
}
