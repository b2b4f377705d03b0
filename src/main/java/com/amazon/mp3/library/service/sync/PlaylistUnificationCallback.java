package com.amazon.mp3.library.service.sync;

/**
 * Told whether a device playlist was merged into the cloud library, with its new local id.
 */
public interface PlaylistUnificationCallback {
    void onSuccess(long playlistId);

    void onError();
}
