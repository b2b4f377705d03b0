package com.amazon.avod.playback;

/**
 * Registered with the player to hear of audio track changes.
 */
public interface AudioTrackChangeListener {
}
