package com.amazon.avod.media.ads.internal.state;

/**
 * Told when the viewer, not the app, starts the playback.
 */
public interface UserLaunchedPlaybackListener {
    void onUserLaunchedPlayback();
}
