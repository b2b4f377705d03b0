package com.amazon.video.sdk.avod.playbackclient.control;

/**
 * Told when the playback position changes.
 */
public interface PlaybackProgressEventListener {
    void onProgressChanged();
}
