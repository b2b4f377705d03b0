package com.amazon.avod.playback.player.actions;

/**
 * A request to the player's state machine (play, pause, seek, shut down, ...); the state entered for
 * it receives the action that triggered it.
 */
public interface Action {
}
