package com.amazon.avod.playback;

/**
 * Told of the playback session's state changes.
 */
public interface PlaybackStateEventListener {
    void onStart(PlaybackEventContext eventContext);
}
