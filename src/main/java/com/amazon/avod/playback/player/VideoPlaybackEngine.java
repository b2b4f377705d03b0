package com.amazon.avod.playback.player;

/**
 * The engine that plays a session's content.
 */
public interface VideoPlaybackEngine {
    /**
     * @return the playback position, in nanoseconds
     */
    long getCurrentPositionInNanos();
}
