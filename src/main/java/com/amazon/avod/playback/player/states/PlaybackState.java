package com.amazon.avod.playback.player.states;

/**
 * The states of the player's state machine.
 */
public enum PlaybackState {
    Playing,
    Paused,
    Seeking,
    Shutdown
}
