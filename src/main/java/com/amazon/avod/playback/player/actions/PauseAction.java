package com.amazon.avod.playback.player.actions;

/**
 * Pauses rendering.
 */
public class PauseAction implements Action {
}
