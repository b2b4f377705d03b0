package com.amazon.mp3.library.service.sync;

/**
 * Told when a playlist sync has written its changes to the local database.
 */
public interface PlaylistDatabaseCallback {
    /**
     * @param numberOfUpdatedTracks how many tracks the write changed
     */
    void onUpdated(int numberOfUpdatedTracks);
}
